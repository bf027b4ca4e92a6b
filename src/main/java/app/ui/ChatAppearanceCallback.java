/*
 * Handles the picks made on the chat appearance screen: actionId chooses which setting the
 * incoming value changes. Every branch writes to the activity's ChatPersonalization cp under scope
 * 0, then calls refreshPreview so the preview shows the new state. Most branches first highlight
 * the row the pick came from, while ids 7 and 8 skip that and repeat the writes of 0 and 3.
 * Background picks go straight to cp's SharedPreferences and are announced with notifyChanged(0);
 * bubble colours, shape, font and theme go through cp's own setters. An unset row or cp field ends
 * the call in bn2.r0 followed by a throw.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import me.velrator.friendstime.ChatAppearanceActivity;
import app.core.ChatPersonalization;

/**
 * One instance is bound to one activity and one fixed actionId. invoke casts obj to the type that
 * id expects (Integer, GradientChoice or ThemeOption), so a wrong type fails with
 * ClassCastException and a null Integer fails with NullPointerException on unboxing.
 */
public final class ChatAppearanceCallback implements bx1 {
    public final int actionId;
    public final ChatAppearanceActivity activity;

    /**
     * The id is not range-checked here; any value outside 0 to 8 later falls to the theme branch.
     */
    public ChatAppearanceCallback(ChatAppearanceActivity chatAppearanceActivity, int i) {
        this.actionId = i;
        this.activity = chatAppearanceActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.actionId) {
            case 0:
                int intValue = (Integer) obj;
                LinearLayout linearLayout = this.activity.bgColorRow;
                if (linearLayout != null) {
                    // The row is highlighted before cp is checked, so with cp unset the highlight
                    // still happens and then the call throws.
                    ChatAppearanceActivity.highlightRow(linearLayout);
                    ChatPersonalization personalization = this.activity.cp;
                    if (personalization != null) {
                        // A solid colour pick stores the int colour and then blanks bg_gradient,
                        // so no earlier gradient stays stored next to the new colour. Both edits
                        // use apply, which updates the in-memory preferences at once, so listeners
                        // woken by notifyChanged(0) already read both values.
                        personalization.getPrefs().edit().putInt(ChatPersonalization.scopedKey(0, "bg_color"), intValue).apply();
                        personalization.getPrefs().edit().putString(ChatPersonalization.scopedKey(0, "bg_gradient"), "").apply();
                        personalization.notifyChanged(0);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("bgColorRow");
                    throw null;
                }
            case 1:
                // A gradient pick writes only bg_gradient, encoded by GradientChoice.encode, and
                // leaves bg_color as it was.
                GradientChoice gradientChoice = (GradientChoice) obj;
                int i = ChatAppearanceActivity.$stable;
                LinearLayout linearLayout2 = this.activity.bgGradientRow;
                if (linearLayout2 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout2);
                    ChatPersonalization personalization2 = this.activity.cp;
                    if (personalization2 != null) {
                        String gradient = gradientChoice.encode();
                        SharedPreferences prefs = personalization2.getPrefs();
                        prefs.edit().putString(ChatPersonalization.scopedKey(0, "bg_gradient"), gradient).apply();
                        personalization2.notifyChanged(0);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("bgGradientRow");
                    throw null;
                }
            case 2:
                GradientChoice gradientChoice2 = (GradientChoice) obj;
                int i2 = ChatAppearanceActivity.$stable;
                // This branch makes the same write as case 1 but comes from the pride row. Both
                // gradient rows share the one bg_gradient key, so the later pick replaces the
                // earlier one.
                LinearLayout linearLayout3 = this.activity.bgPrideRow;
                if (linearLayout3 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout3);
                    ChatPersonalization personalization3 = this.activity.cp;
                    if (personalization3 != null) {
                        String gradient2 = gradientChoice2.encode();
                        SharedPreferences prefs2 = personalization3.getPrefs();
                        prefs2.edit().putString(ChatPersonalization.scopedKey(0, "bg_gradient"), gradient2).apply();
                        personalization3.notifyChanged(0);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("bgPrideRow");
                    throw null;
                }
            case 3:
                int intValue2 = (Integer) obj;
                LinearLayout linearLayout4 = this.activity.myRow;
                if (linearLayout4 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout4);
                    ChatPersonalization personalization4 = this.activity.cp;
                    if (personalization4 != null) {
                        // Bubble colour, shape and font go through cp's setters rather than direct
                        // preference writes, and no notifyChanged call is made in these branches.
                        personalization4.setMyBubbleColor(0, intValue2);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("myRow");
                    throw null;
                }
            case 4:
                int intValue3 = (Integer) obj;
                LinearLayout linearLayout5 = this.activity.theirRow;
                if (linearLayout5 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout5);
                    ChatPersonalization personalization5 = this.activity.cp;
                    if (personalization5 != null) {
                        personalization5.setTheirBubbleColor(0, intValue3);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("theirRow");
                    throw null;
                }
            case 5:
                int intValue4 = (Integer) obj;
                LinearLayout linearLayout6 = this.activity.shapeRow;
                if (linearLayout6 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout6);
                    ChatPersonalization personalization6 = this.activity.cp;
                    if (personalization6 != null) {
                        personalization6.setBubbleShape(0, intValue4);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("shapeRow");
                    throw null;
                }
            case 6:
                int intValue5 = (Integer) obj;
                LinearLayout linearLayout7 = this.activity.fontRow;
                if (linearLayout7 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout7);
                    ChatPersonalization personalization7 = this.activity.cp;
                    if (personalization7 != null) {
                        // The Integer is an index into FontOptions.fonts: a value of 2 selects
                        // fonts[2]. A negative index, or one at or past the array length, throws
                        // ArrayIndexOutOfBoundsException after the row is highlighted but before
                        // setFont runs.
                        personalization7.setFont(0, FontOptions.fonts[intValue5]);
                        this.activity.refreshPreview();
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("fontRow");
                    throw null;
                }
            // This branch makes the same writes as case 0, but highlights no row and does not
            // require bgColorRow, so it works even when that field is unset.
            case 7:
                int intValue6 = (Integer) obj;
                ChatPersonalization personalization8 = this.activity.cp;
                if (personalization8 != null) {
                    personalization8.getPrefs().edit().putInt(ChatPersonalization.scopedKey(0, "bg_color"), intValue6).apply();
                    personalization8.getPrefs().edit().putString(ChatPersonalization.scopedKey(0, "bg_gradient"), "").apply();
                    personalization8.notifyChanged(0);
                    this.activity.refreshPreview();
                    break;
                } else {
                    bn2.r0("cp");
                    throw null;
                }
            // Same setter as case 3, without the myRow highlight or its null check.
            case 8:
                int intValue7 = (Integer) obj;
                ChatPersonalization personalization9 = this.activity.cp;
                if (personalization9 != null) {
                    personalization9.setMyBubbleColor(0, intValue7);
                    this.activity.refreshPreview();
                    break;
                } else {
                    bn2.r0("cp");
                    throw null;
                }
            // Reached for every id other than 0 to 8, including negative ones.
            default:
                ThemeOption themeOption = (ThemeOption) obj;
                int i3 = ChatAppearanceActivity.$stable;
                LinearLayout linearLayout8 = this.activity.themeRow;
                if (linearLayout8 != null) {
                    ChatAppearanceActivity.highlightRow(linearLayout8);
                    ChatPersonalization personalization10 = this.activity.cp;
                    if (personalization10 != null) {
                        // applyTheme runs before the toast. The toast text is a string resource
                        // formatted with the theme's own name resource, both looked up through the
                        // activity.
                        personalization10.applyTheme(0, themeOption);
                        this.activity.refreshPreview();
                        ChatAppearanceActivity chatAppearanceActivity = this.activity;
                        String string = chatAppearanceActivity.getString(2131959536, new Object[]{chatAppearanceActivity.getString(themeOption.nameRes)});
                        ToastHelper.showToast(chatAppearanceActivity, string, null, 0, 12);
                        break;
                    } else {
                        bn2.r0("cp");
                        throw null;
                    }
                } else {
                    bn2.r0("themeRow");
                    throw null;
                }
        }
        return ab6.a;
    }
}
