/*
 * Single-argument callback for LinktreeDesignActivity; the kind set at construction decides what
 * the incoming value does. Most kinds treat it as a picked string, copy the activity's
 * currentFields Design with that one field replaced, and call bindFields. Kinds 0 to 2 take an
 * integer bounded by coerceInt and store it without bindFields. Kinds 3, 5 and 6 post a task to
 * the UI thread with a loaded profile or an Outcome3. Every path returns UnitValue.INSTANCE, and
 * field updates leave currentFields unchanged while it is null.
 */
package app.core;

import ft.ImageLoader;

import me.velrator.friendstime.LinktreeDesignActivity;

public final class LinktreeDesignCallback implements ValueTransform {
    public final int kind;
    public final LinktreeDesignActivity activity;

    public LinktreeDesignCallback(LinktreeDesignActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        LinktreeDesignActivity activity = this.activity;

        switch (kind) {
            case 0:
                // The unboxing cast throws if the value is null or not an Integer.
                int textSize = (Integer) value;
                Design design = activity.currentFields;
                // Design.copy takes 21 field slots plus a mask in which a set bit keeps the
                // existing value. 2097135 is 2^21-1 minus 16, which clears only bit 4. That is the
                // slot of the text size bounded by 0 and 20, so every other field is carried over
                // from design.
                activity.currentFields = design != null ? Design.copy(design, null, null, null, null, ImageLoader.coerceInt(textSize, 0, 20), false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097135) : null;
                return unit;
            case 1:
                int spacing = (Integer) value;
                Design design2 = activity.currentFields;
                // Mask 2095103 is 2097151 minus 2048, clearing bit 11 so only the spacing slot,
                // bounded by 0 and 80, is replaced.
                activity.currentFields = design2 != null ? Design.copy(design2, null, null, null, null, 0, false, null, null, null, null, null, ImageLoader.coerceInt(spacing, 0, 80), null, null, 0, null, null, null, null, false, false, 2095103) : null;
                return unit;
            case 2:
                int height = (Integer) value;
                Design design3 = activity.currentFields;
                // Mask 2080767 is 2097151 minus 16384, clearing bit 14 for the height slot,
                // bounded by 0 and 40.
                activity.currentFields = design3 != null ? Design.copy(design3, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, ImageLoader.coerceInt(height, 0, 40), null, null, null, null, false, false, 2080767) : null;
                return unit;
            case 3:
                FullProfile profile = (FullProfile) value;
                RegexPattern hexPattern = LinktreeDesignActivity.hexColorPattern;
                // The profile is handed to DispatchTask7 kind 3 and applied on the UI thread
                // rather than on the caller's thread.
                activity.runOnUiThread(new DispatchTask7(activity, profile, 3));
                return unit;
            case 4:
                String cardBorderColor = (String) value;
                RegexPattern cardBorderPattern = LinktreeDesignActivity.hexColorPattern;
                // Each string kind calls getClass first, so a null value throws
                // NullPointerException before currentFields is touched.
                cardBorderColor.getClass();
                Design cardStyle = activity.currentFields;
                if (cardStyle != null) {
                    // Mask 1966079 is 2097151 minus 131072, clearing bit 17, the card border color
                    // slot.
                    activity.currentFields = Design.copy(cardStyle, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, cardBorderColor, null, false, false, 1966079);
                    // bindFields runs only when a copy was made, so nothing is redrawn while
                    // currentFields is null.
                    activity.bindFields();
                }
                return unit;
            case 5:
                Outcome3 customResult = (Outcome3) value;
                RegexPattern customPattern = LinktreeDesignActivity.hexColorPattern;
                // getClass rejects a null Outcome3 before the task is posted.
                customResult.getClass();
                // Mode 1 marks the removal of the background image and mode 0 in the next case
                // the removal of the avatar, so LinktreeRemovalResult can tell them apart.
                activity.runOnUiThread(new LinktreeRemovalResult(activity, customResult, 1));
                return unit;
            case 6:
                Outcome3 publishResult = (Outcome3) value;
                RegexPattern publishPattern = LinktreeDesignActivity.hexColorPattern;
                publishResult.getClass();
                activity.runOnUiThread(new LinktreeRemovalResult(activity, publishResult, 0));
                return unit;
            case 7:
                String bodyFontSize = (String) value;
                RegexPattern bodyFontSizePattern = LinktreeDesignActivity.hexColorPattern;
                bodyFontSize.getClass();
                Design bodyFontSizeDesign = activity.currentFields;
                if (bodyFontSizeDesign != null) {
                    // Mask 2097150 clears bit 0, the first slot, which receives the body font size
                    // string.
                    activity.currentFields = Design.copy(bodyFontSizeDesign, bodyFontSize, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097150);
                    activity.bindFields();
                }
                return unit;
            case 8:
                String bodyFontStyle = (String) value;
                RegexPattern bodyFontStylePattern = LinktreeDesignActivity.hexColorPattern;
                bodyFontStyle.getClass();
                Design bodyFontStyleDesign = activity.currentFields;
                if (bodyFontStyleDesign != null) {
                    // Mask 2088959 is 2097151 minus 8192, clearing bit 13 for the body font style.
                    activity.currentFields = Design.copy(bodyFontStyleDesign, null, null, null, null, 0, false, null, null, null, null, null, 0, null, bodyFontStyle, 0, null, null, null, null, false, false, 2088959);
                    activity.bindFields();
                }
                return unit;
            case 9:
                String cardColor = (String) value;
                RegexPattern cardPattern = LinktreeDesignActivity.hexColorPattern;
                cardColor.getClass();
                Design cardColorDesign = activity.currentFields;
                if (cardColorDesign != null) {
                    // Mask 2064383 clears bit 15 (2097151 minus 32768), the card color slot.
                    activity.currentFields = Design.copy(cardColorDesign, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, cardColor, null, null, null, false, false, 2064383);
                    activity.bindFields();
                }
                return unit;
            case 10:
                String linkColor = (String) value;
                RegexPattern linkPattern = LinktreeDesignActivity.hexColorPattern;
                linkColor.getClass();
                Design linkColorDesign = activity.currentFields;
                if (linkColorDesign != null) {
                    // Mask 2031615 clears bit 16 (minus 65536), the link color slot.
                    activity.currentFields = Design.copy(linkColorDesign, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, linkColor, null, null, false, false, 2031615);
                    activity.bindFields();
                }
                return unit;
            case 11:
                String worldAccentColor = (String) value;
                RegexPattern accentPattern = LinktreeDesignActivity.hexColorPattern;
                worldAccentColor.getClass();
                Design worldAccentDesign = activity.currentFields;
                if (worldAccentDesign != null) {
                    // Mask 1835007 clears bit 18 (minus 262144), the world accent color slot.
                    activity.currentFields = Design.copy(worldAccentDesign, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, worldAccentColor, false, false, 1835007);
                    activity.bindFields();
                }
                return unit;
            case 12:
                String buttonFontSize = (String) value;
                RegexPattern buttonFontSizePattern = LinktreeDesignActivity.hexColorPattern;
                buttonFontSize.getClass();
                Design buttonFontSizeDesign = activity.currentFields;
                if (buttonFontSizeDesign != null) {
                    // Masks 2097149, 2097147 and 2097143 in this and the next two kinds clear bits
                    // 1, 2 and 3, the button font size, weight and hover effect slots.
                    activity.currentFields = Design.copy(buttonFontSizeDesign, null, buttonFontSize, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097149);
                    activity.bindFields();
                }
                return unit;
            case 13:
                String buttonFontWeight = (String) value;
                RegexPattern buttonFontWeightPattern = LinktreeDesignActivity.hexColorPattern;
                buttonFontWeight.getClass();
                Design buttonFontWeightDesign = activity.currentFields;
                if (buttonFontWeightDesign != null) {
                    activity.currentFields = Design.copy(buttonFontWeightDesign, null, null, buttonFontWeight, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097147);
                    activity.bindFields();
                }
                return unit;
            case 14:
                String buttonHoverEffect = (String) value;
                RegexPattern buttonHoverEffectPattern = LinktreeDesignActivity.hexColorPattern;
                buttonHoverEffect.getClass();
                Design buttonHoverEffectDesign = activity.currentFields;
                if (buttonHoverEffectDesign != null) {
                    activity.currentFields = Design.copy(buttonHoverEffectDesign, null, null, null, buttonHoverEffect, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097143);
                    activity.bindFields();
                }
                return unit;
            case 15:
                String buttonShadow = (String) value;
                RegexPattern buttonShadowPattern = LinktreeDesignActivity.hexColorPattern;
                buttonShadow.getClass();
                Design buttonShadowDesign = activity.currentFields;
                if (buttonShadowDesign != null) {
                    // Mask 2097087 clears bit 6 (minus 64), the button shadow slot.
                    activity.currentFields = Design.copy(buttonShadowDesign, null, null, null, null, 0, false, buttonShadow, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097087);
                    activity.bindFields();
                }
                return unit;
            case 16:
                String buttonSpacingValue = (String) value;
                RegexPattern buttonSpacingPattern = LinktreeDesignActivity.hexColorPattern;
                buttonSpacingValue.getClass();
                // The button spacing kind needs the loaded draft: ActivityCallback2 kind 27 builds
                // the new Design from the value and the draft's style options. Without a draft the
                // value is ignored.
                FullProfile draft = activity.draft;
                if (draft != null) {
                    StyleOptions options = draft.options;
                    ActivityCallback2 buttonSpacingUpdater = new ActivityCallback2(buttonSpacingValue, options, 27);
                    Design currentFields = activity.currentFields;
                    if (currentFields != null) {
                        // The updater receives the current Design, and its return value replaces
                        // it.
                        activity.currentFields = (Design) buttonSpacingUpdater.invoke(currentFields);
                        activity.bindFields();
                    }
                }
                return unit;
            case 17:
                String buttonStyleValue = (String) value;
                RegexPattern buttonStylePattern = LinktreeDesignActivity.hexColorPattern;
                buttonStyleValue.getClass();
                Design buttonStyleDesign = activity.currentFields;
                if (buttonStyleDesign != null) {
                    // Mask 2096895 clears bit 8 (minus 256), the button style slot.
                    activity.currentFields = Design.copy(buttonStyleDesign, null, null, null, null, 0, false, null, null, buttonStyleValue, null, null, 0, null, null, 0, null, null, null, null, false, false, 2096895);
                    activity.bindFields();
                }
                return unit;
            case 18:
                String buttonColor = (String) value;
                RegexPattern buttonPattern = LinktreeDesignActivity.hexColorPattern;
                buttonColor.getClass();
                Design buttonDesign = activity.currentFields;
                if (buttonDesign != null) {
                    // Mask 2096639 clears bit 9 (minus 512), the button color slot.
                    activity.currentFields = Design.copy(buttonDesign, null, null, null, null, 0, false, null, null, null, buttonColor, null, 0, null, null, 0, null, null, null, null, false, false, 2096639);
                    activity.bindFields();
                }
                return unit;
            case 19:
                String textColor = (String) value;
                RegexPattern textPattern = LinktreeDesignActivity.hexColorPattern;
                textColor.getClass();
                Design textDesign = activity.currentFields;
                if (textDesign != null) {
                    // Mask 2093055 clears bit 12 (minus 4096), the slot that receives this color.
                    activity.currentFields = Design.copy(textDesign, null, null, null, null, 0, false, null, null, null, null, null, 0, textColor, null, 0, null, null, null, null, false, false, 2093055);
                    activity.bindFields();
                }
                return unit;
            default:
                String subTextColor = (String) value;
                RegexPattern subTextPattern = LinktreeDesignActivity.hexColorPattern;
                subTextColor.getClass();
                Design subTextDesign = activity.currentFields;
                if (subTextDesign != null) {
                    // Any kind above 19 lands here; the string replaces slot 12, the bit cleared
                    // in mask 2093055.
                    activity.currentFields = Design.copy(subTextDesign, null, null, null, null, 0, false, null, null, null, null, null, 0, subTextColor, null, 0, null, null, null, null, false, false, 2093055);
                    activity.bindFields();
                }
                return unit;
        }
    }
}
