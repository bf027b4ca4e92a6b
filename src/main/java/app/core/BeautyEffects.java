/*
 * Defines a fixed list of colour effects as 4x5 colour matrices, stores the chosen effect and its
 * strength in shared preferences, and builds the bottom sheet in which the user picks them. The
 * static initializer combines the matrix helpers, and buildEffectMatrix later scales a
 * definition's matrix by a 0–100 strength. showEffectsSheet creates holders for the current id,
 * the strength, the strength label and the seek bar. It passes the same holders to the chip
 * callbacks, the seek listener, selectEffect and updateEffectViews, which all read and replace
 * their values. Each pick is saved, the views are restyled, and the callback runs on the main
 * thread.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import android.view.Gravity;
import android.util.TypedValue;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class BeautyEffects {

    /**
     * Handler bound to the main looper; runOnMainThread posts work through it when it is called
     * from another thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final List<EffectDefinition> effects;

    static {
        // The order here is the order of chips within each strip of the sheet. Ids are the keys
        // stored in preferences and matched by findEffect, so renaming one makes a saved selection
        // of it load as "none". The last argument becomes the maximum used by effectIntensity, and
        // only beauty_smooth has a non-zero value.
        EffectDefinition[] allEffects = {
                new EffectDefinition("beauty_smooth", R.string.beauty_effect_smooth, EffectType.BEAUTY,
                        concatMatrices(saturationMatrix(0.92f), uniformScaleMatrix(1.02f, 6)), 9),
                new EffectDefinition("beauty_bright", R.string.beauty_effect_bright, EffectType.BEAUTY,
                        uniformScaleMatrix(1.16f, 26), 0),
                new EffectDefinition("beauty_contrast", R.string.beauty_effect_contrast, EffectType.BEAUTY,
                        uniformScaleMatrix(1.55f, -70.399994f), 0),
                new EffectDefinition("filter_warm", R.string.beauty_effect_warm, EffectType.COLOR,
                        scaleOffsetMatrix(1.14f, 1.02f, 0.86f, 8, 0, -4), 0),
                new EffectDefinition("filter_cool", R.string.beauty_effect_cool, EffectType.COLOR,
                        scaleOffsetMatrix(0.88f, 1.0f, 1.16f, -4, 0, 10), 0),
                new EffectDefinition("filter_mono", R.string.beauty_effect_mono, EffectType.COLOR,
                        concatMatrices(saturationMatrix(0.0f), uniformScaleMatrix(1.08f, -6)), 0),
                new EffectDefinition("filter_vivid", R.string.beauty_effect_vivid, EffectType.COLOR,
                        concatMatrices(saturationMatrix(1.65f), uniformScaleMatrix(1.06f, -8)), 0),
                new EffectDefinition("filter_retro", R.string.beauty_effect_retro, EffectType.COLOR,
                        concatMatrices(saturationMatrix(0.55f), scaleOffsetMatrix(1.12f, 1.0f, 0.82f, 14, 6, 2)), 0),
                new EffectDefinition("filter_pastel", R.string.beauty_effect_pastel, EffectType.COLOR,
                        concatMatrices(saturationMatrix(0.72f), uniformScaleMatrix(0.9f, 30)), 0),
                new EffectDefinition("filter_cinema", R.string.beauty_effect_cinema, EffectType.COLOR,
                        concatMatrices(concatMatrices(saturationMatrix(1.2f),
                                scaleOffsetMatrix(1.08f, 0.98f, 1.08f, -6, 0, 6)), uniformScaleMatrix(1.12f, -14)), 0)
        };
        // Three BEAUTY and seven COLOR entries; showEffectsSheet splits them by type into two
        // strips.
        effects = CollectionsKt.arrayListOf(allEffects);
    }

    /**
     * Rows are R, G, B and A. In each row the first four entries multiply the input channels and
     * the fifth is added. The array is shared and mutable, so buildEffectMatrix hands out copies
     * instead of this instance.
     */
    public static final float[] identityMatrix = new float[]{
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };

    /**
     * Per-channel gain plus per-channel offset, with alpha untouched. For example, filter_warm
     * scales red by 1.14 and adds 8, while blue is scaled by 0.86 and lowered by 4.
     */
    public static float[] scaleOffsetMatrix(float r, float g, float b, float rOff, float gOff, float bOff) {
        return new float[]{
                r, 0, 0, 0, rOff,
                0, g, 0, 0, gOff,
                0, 0, b, 0, bOff,
                0, 0, 0, 1, 0
        };
    }

    // Combines two 4x5 color matrices so that a is applied first and b afterwards.
    public static float[] concatMatrices(float[] a, float[] b) {
        // The multiplying 4x4 part is b times a. For beauty_smooth, a is saturationMatrix(0.92)
        // and b is uniformScaleMatrix(1.02, 6), so every multiplier of a is scaled by 1.02: the
        // red-from-red entry becomes 0.93704 × 1.02 ≈ 0.9558.
        float[] result = new float[20];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0.0f;
                for (int k = 0; k < 4; k++) {
                    sum += b[row * 5 + k] * a[k * 5 + col];
                }
                result[row * 5 + col] = sum;
            }
            // The combined offset is b's row applied to a's offset column, plus b's own offset.
            // For beauty_smooth, a has no offsets, so each colour row ends with 0 + 6 = 6, and b's
            // alpha row keeps a's alpha row.
            float offset = 0.0f;
            for (int k = 0; k < 4; k++) {
                offset += b[row * 5 + k] * a[k * 5 + 4];
            }
            int offsetIndex = row * 5 + 4;
            result[offsetIndex] = offset + b[offsetIndex];
        }
        return result;
    }

    /**
     * Same gain and offset on R, G and B, with alpha unchanged. For beauty_contrast (1.55, -70.4),
     * an input of 128 maps to 128 × 1.55 − 70.4 = 128, while values above it rise and values below
     * it fall.
     */
    public static float[] uniformScaleMatrix(float scale, float offset) {
        return new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0
        };
    }

    /**
     * Mixes each channel with a weighted grey sum of all three channels, and the weights add up to
     * 1. Sat 1 gives the identity, sat 0 makes all three rows equal the weights (filter_mono), and
     * sat above 1 pushes colours away from grey (filter_vivid uses 1.65). For sat 0.92, inv is
     * 0.08 and the red row starts 0.93704, 0.0572, 0.00576.
     */
    public static float[] saturationMatrix(float sat) {
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        float inv = 1.0f - sat;

        return new float[]{
                lumR * inv + sat, lumG * inv, lumB * inv, 0, 0,
                lumR * inv, lumG * inv + sat, lumB * inv, 0, 0,
                lumR * inv, lumG * inv, lumB * inv + sat, 0, 0,
                0, 0, 0, 1, 0
        };
    }

    /**
     * Falls back to ("none", 0) for a null context, for an id with no definition (including "none"
     * itself) and for any exception. Otherwise the stored strength, default 55, is clamped to
     * 0–100, so a stored 140 comes back as 100.
     */
    public static final EffectSelection loadSavedEffect(Context context) {
        if (context == null) return new EffectSelection("none", 0);
        try {
            SharedPreferences prefs = context.getSharedPreferences("ft_live_effects", Context.MODE_PRIVATE);
            String effectId = prefs.getString("effect_id", "none");
            if (effectId == null) effectId = "none";
            if (findEffect(effectId) == null) {
                return new EffectSelection("none", 0);
            }
            int intensity = RangesKt.coerceIn(prefs.getInt("strength", 55), 0, 100);
            return new EffectSelection(effectId, intensity);
        } catch (Throwable ignored) {
            return new EffectSelection("none", 0);
        }
    }

    /**
     * Clamps once and writes the same value as the global strength and as the per-effect
     * strength_<id> key, which selectEffect reads when that effect is picked again. apply() writes
     * asynchronously, and any exception is dropped silently.
     */
    public static void saveEffect(String effectId, LiveCameraActivity activity, int intensity) {
        try {
            int i = RangesKt.coerceIn(intensity, 0, 100);
            SharedPreferences prefs = activity.getSharedPreferences("ft_live_effects", 0);
            prefs.edit().putString("effect_id", effectId).putInt("strength", i).putInt("strength_" + effectId, i).apply();
        } catch (Throwable e) {

        }
    }

    /**
     * On the main thread the action runs immediately and any exception it throws is swallowed.
     * From another thread it is wrapped in DelayedAction2 and posted to mainHandler, so it runs
     * later and this method returns at once.
     */
    public static void runOnMainThread(Action action) {
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            try {
                action.invoke();
            } catch (Throwable e) {

            }
        } else {
            DelayedAction2 delayed = new DelayedAction2(7, action);
            mainHandler.post(delayed);
        }
    }

    /**
     * Linear scan that returns the first definition with an equal id. Null, "none" and unknown ids
     * all give null, which callers treat as no effect.
     */
    public static EffectDefinition findEffect(String effectId) {
        if (effectId == null || effectId.equals("none")) return null;
        for (Object obj : effects) {
            if (Intrinsics.areEqual(((EffectDefinition) obj).id, effectId)) {
                return (EffectDefinition) obj;
            }
        }
        return null;
    }

    /**
     * Scales the definition's last constructor value by the clamped strength as a fraction. For
     * beauty_smooth (9), a strength of 55 gives 0.55 × 9 = 4.95, and 150 clamps to 100 and gives
     * 9.0. Effects whose value is 0 or below, and unknown ids, give 0.
     */
    public static final float effectIntensity(int intensity, String effectId) {
        EffectDefinition def = findEffect(effectId);
        if (def != null) {
            float max = def.defaultIntensity;
            if (!(max <= 0.0f)) {
                int i = RangesKt.coerceIn(intensity, 0, 100);
                return ((float) i) / 100.0f * max;
            }
        }
        return 0.0f;
    }

    /**
     * Returns a new 20-entry array on each call. No definition, or a strength of 0 or below after
     * clamping, gives a copy of identityMatrix.
     */
    public static final float[] buildEffectMatrix(int intensity, String effectId) {
        EffectDefinition def = findEffect(effectId);
        if (def == null) {
            float[] copy = new float[identityMatrix.length];
            System.arraycopy(identityMatrix, 0, copy, 0, copy.length);
            return copy;
        }
        float intensityFactor = RangesKt.coerceIn(intensity, 0, 100) / 100.0f;
        if (intensityFactor <= 0.0f) {
            float[] copy = new float[identityMatrix.length];
            System.arraycopy(identityMatrix, 0, copy, 0, copy.length);
            return copy;
        }
        // Each entry comes from HashHelper.blend of the effect's entry, the identity entry and the
        // 0–1 factor; a strength of 55 gives a factor of 0.55.
        float[] result = new float[20];
        for (int i = 0; i < 20; i++) {
            float identity = identityMatrix[i];
            result[i] = HashHelper.blend(def.matrix[i], identity, intensityFactor, identity);
        }
        return result;
    }

    public static void showEffectsSheet(LiveCameraActivity activity, IntStringAction callback) {
        float density = activity.getResources().getDisplayMetrics().density;
        EffectSelection saved = loadSavedEffect(activity);
        // These holders are the sheet's shared mutable state. Both chip callbacks, the seek
        // listener, selectEffect and updateEffectViews read and replace their values, so they must
        // be the same instances everywhere.
        StringHolder effectIdHolder = new StringHolder();
        String savedId = saved.effectId;
        effectIdHolder.value = savedId;
        SerializableInt intensityHolder = new SerializableInt(0);
        intensityHolder.value = savedId.equals("none") ? 0 : saved.strength;
        // seekBarRef and labelRef stay empty until the seek bar and its value label are created
        // further down. updateEffectViews checks both for null, so it can run before they are
        // filled.
        StringHolder seekBarRef = new StringHolder();
        StringHolder labelRef = new StringHolder();
        // Collects one EffectRowItem per chip from both strips. Each strip adds its own "none"
        // chip, so "none" appears twice here and both copies are highlighted together.
        ArrayList rows = new ArrayList<>();
        TaggedHolder sheet = DialogFactory.createSheet(activity, activity.getString(2131955685), activity.getString(2131955684), true);

        // Large header preview; updateEffectViews re-filters it with the current selection each
        // time.
        BlurredPreviewView preview = new BlurredPreviewView(activity);
        preview.setLayoutParams(new LinearLayout.LayoutParams((int) (96.0f * density), (int) (128.0f * density)));
        TextView titleView = new TextView(activity);
        TextViewCompat.setTextAppearance(titleView, 2132017826);
        titleView.setTextColor(-1639425);
        titleView.setTypeface(Typefaces.boldTypeface);
        TextView descriptionView = new TextView(activity);
        TextViewCompat.setTextAppearance(descriptionView, 2132017820);
        descriptionView.setTextColor(-7620924);
        descriptionView.setPadding(0, (int) (5.0f * density), 0, 0);

        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        int headerPadding = (int) (12.0f * density);
        GradientDrawable headerBackground = ViewHelpers.padWithBackground(header, headerPadding, headerPadding, headerPadding, headerPadding);
        headerBackground.setColor(438490094);
        headerBackground.setCornerRadius((int) (16.0f * density));
        headerBackground.setStroke((int) (1.0f * density), 857920494);
        header.setBackground(headerBackground);
        header.addView(preview);
        LinearLayout headerTexts = new LinearLayout(activity);
        headerTexts.setOrientation(LinearLayout.VERTICAL);
        headerTexts.setPadding((int) (14.0f * density), 0, 0, 0);
        headerTexts.addView(titleView);
        headerTexts.addView(descriptionView);
        header.addView(headerTexts, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TaggedHolder.addContent(sheet, header, 0, 14, 2);

        String beautyTitle = activity.getString(2131955679);
        TaggedHolder.addContent(sheet, DialogFactory.createSectionTitle(activity, beautyTitle), 0, 0, 2);
        // Keeps the list order of effects while filtering by type.
        ArrayList beautyEffects = new ArrayList<>();
        for (Object effect : effects) {
            if (((EffectDefinition) effect).type == EffectType.BEAUTY) {
                beautyEffects.add(effect);
            }
        }
        // The callback object carries every holder and view that selectEffect needs. Each strip
        // gets its own instance built on the same holders.
        TaggedHolder.addContent(sheet, buildEffectStrip(activity, beautyEffects, rows,
                new LiveCameraCallback4(effectIdHolder, intensityHolder, activity, rows, preview, titleView,
                        descriptionView, labelRef, seekBarRef, callback, 0)), 0, 12, 2);

        String colorTitle = activity.getString(2131955680);
        // This section header is styled inline, and the strength header below repeats the same
        // styling.
        float colorDensity = activity.getResources().getDisplayMetrics().density;
        TextView colorHeader = new TextView(activity);
        colorHeader.setText(colorTitle);
        TextViewCompat.setTextAppearance(colorHeader, 2132017820);
        colorHeader.setTextColor(-7345678);
        colorHeader.setTypeface(Typefaces.boldTypeface);
        colorHeader.setLetterSpacing(0.06f);
        int colorHeaderPadding = (int) (4.0f * colorDensity);
        colorHeader.setPadding(colorHeaderPadding, (int) (6.0f * colorDensity), colorHeaderPadding, (int) (colorDensity * 8.0f));
        TaggedHolder.addContent(sheet, colorHeader, 0, 0, 2);
        ArrayList colorEffects = new ArrayList<>();
        for (Object effect : effects) {
            if (((EffectDefinition) effect).type == EffectType.COLOR) {
                colorEffects.add(effect);
            }
        }
        TaggedHolder.addContent(sheet, buildEffectStrip(activity, colorEffects, rows,
                new LiveCameraCallback4(effectIdHolder, intensityHolder, activity, rows, preview, titleView,
                        descriptionView, labelRef, seekBarRef, callback, 1)), 0, 12, 2);

        String strengthTitle = activity.getString(2131955682);
        float strengthDensity = activity.getResources().getDisplayMetrics().density;
        TextView strengthHeader = new TextView(activity);
        strengthHeader.setText(strengthTitle);
        TextViewCompat.setTextAppearance(strengthHeader, 2132017820);
        strengthHeader.setTextColor(-7345678);
        strengthHeader.setTypeface(Typefaces.boldTypeface);
        strengthHeader.setLetterSpacing(0.06f);
        int strengthHeaderPadding = (int) (4.0f * strengthDensity);
        strengthHeader.setPadding(strengthHeaderPadding, (int) (6.0f * strengthDensity), strengthHeaderPadding, (int) (strengthDensity * 8.0f));
        TaggedHolder.addContent(sheet, strengthHeader, 0, 0, 2);

        TextView strengthValue = new TextView(activity);
        TextViewCompat.setTextAppearance(strengthValue, 2132017823);
        strengthValue.setTextColor(-14494738);
        strengthValue.setTypeface(Typefaces.boldTypeface);
        strengthValue.setGravity(Gravity.END);
        TextView strengthLabel = new TextView(activity);
        strengthLabel.setText(activity.getString(2131955669));
        TextViewCompat.setTextAppearance(strengthLabel, 2132017820);
        strengthLabel.setTextColor(-7620924);
        LinearLayout strengthRow = new LinearLayout(activity);
        strengthRow.setOrientation(LinearLayout.HORIZONTAL);
        strengthRow.setGravity(Gravity.CENTER_VERTICAL);
        int strengthRowPadding = (int) (4.0f * density);
        strengthRow.setPadding(strengthRowPadding, 0, strengthRowPadding, 0);
        strengthRow.addView(strengthLabel, new LinearLayout.LayoutParams(0, -2, 1.0f));
        strengthRow.addView(strengthValue);

        SeekBar seekBar = new SeekBar(activity);
        seekBar.setMax(100);
        // Starts from the saved strength, or from 0 when no effect is selected.
        seekBar.setProgress(Intrinsics.areEqual(effectIdHolder.value, "none") ? 0 : intensityHolder.value);
        // Only the tints are guarded here; if they fail, the seek bar keeps its default colours.
        try {
            seekBar.setProgressTintList(ColorStateList.valueOf(-14494738));
            seekBar.setThumbTintList(ColorStateList.valueOf(-14494738));
            seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(1428345838));
        } catch (Throwable e) {

        }
        int seekBarPadding = (int) (6.0f * density);
        seekBar.setPadding(seekBarPadding, (int) (10.0f * density), seekBarPadding, seekBarPadding);
        seekBar.setContentDescription(activity.getString(2131955664));
        // The listener gets the same holders, so dragging changes the strength that the chips and
        // updateEffectViews see.
        seekBar.setOnSeekBarChangeListener(new BeautyFilterSeekListener(effectIdHolder, intensityHolder, labelRef,
                activity, preview, descriptionView, callback));
        TaggedHolder.addContent(sheet, strengthRow, 0, 0, 2);
        TaggedHolder.addContent(sheet, seekBar, 0, 12, 2);
        // Filled only after both strips exist. Before this point, updateEffectViews reaches
        // neither the seek bar nor its label.
        seekBarRef.value = seekBar;
        labelRef.value = strengthValue;

        String dismissLabel = activity.getString(2131955681);
        sheet.setCancelText(dismissLabel);
        String actionLabel = activity.getString(2131955667);
        TaggedHolder.addButton(sheet, 2131231325, actionLabel, false, null, activity.getString(2131955668),
                (Action) () -> {
                    // Switches every effect off: "none" is saved and reported with strength 0
                    // (the row closes the sheet first).
                    saveEffect("none", activity, 0);
                    callback.invoke("none", Integer.valueOf(0));
                    return UnitValue.INSTANCE;
                }, 12);
        // With shouldCallback false, the initial state is painted without invoking the callback.
        updateEffectViews(effectIdHolder, intensityHolder, preview, titleView, activity, descriptionView, rows,
                labelRef, seekBarRef, callback, false);
        sheet.show();
    }

    /**
     * Re-picking the current effect does nothing, but picking "none" again still saves and
     * notifies. A new effect restores its own saved strength (default 55, clamped to 0–100) with a
     * floor of 10, so a stored 4 becomes 10 while 60 stays 60.
     */
    public static final void selectEffect(StringHolder effectIdHolder, SerializableInt intensityHolder, LiveCameraActivity activity, ArrayList rows, BlurredPreviewView previewView, TextView titleView, TextView descriptionView, StringHolder labelRef, StringHolder seekBarRef, IntStringAction callback, String effectId) {
        if (Intrinsics.areEqual(effectId, effectIdHolder.value) && !Intrinsics.areEqual(effectId, "none")) {
            return;
        }
        if (Intrinsics.areEqual(effectId, "none")) {
            effectIdHolder.value = "none";
            intensityHolder.value = 0;
        } else {
            effectIdHolder.value = effectId;
            int strength = 55;
            try {
                SharedPreferences prefs = activity.getSharedPreferences("ft_live_effects", 0);
                strength = RangesKt.coerceIn(prefs.getInt("strength_" + effectId, 55), 0, 100);
            } catch (Throwable e) {

            }
            // A newly picked effect starts at no less than 10 so it is visible.
            intensityHolder.value = strength < 10 ? 10 : strength;
        }
        // Saved before the views change, so a later loadSavedEffect already sees the new pick.
        saveEffect((String) effectIdHolder.value, activity, intensityHolder.value);
        // Only the first row with this id gets haptic feedback, which matters for the duplicated
        // "none" chips. A failure of the haptic call is ignored.
        EffectRowItem pickedRow = null;
        int size = rows.size();
        for (int i = 0; i < size; i++) {
            EffectRowItem row = (EffectRowItem) rows.get(i);
            if (Intrinsics.areEqual(row.key, effectId)) {
                pickedRow = row;
                break;
            }
        }
        if (pickedRow != null) {
            try {
                pickedRow.view.performHapticFeedback(3);
            } catch (Throwable e) {

            }
        }
        // With shouldCallback true, the callback learns about the new selection.
        updateEffectViews(effectIdHolder, intensityHolder, previewView, titleView, activity, descriptionView, rows,
                labelRef, seekBarRef, callback, true);
    }

    /**
     * Refreshes every view from the holders. active needs an effect and a strength above 0, while
     * clampedIntensity only forces 0 for "none"; the preview, the seek bar and the callback all
     * receive clampedIntensity.
     */
    public static final void updateEffectViews(StringHolder effectIdHolder, SerializableInt intensityHolder, BlurredPreviewView previewView, TextView titleView, LiveCameraActivity activity, TextView descriptionView, ArrayList rows, StringHolder labelRef, StringHolder seekBarRef, IntStringAction callback, boolean shouldCallback) {
        String statusStr;
        boolean active = (!Intrinsics.areEqual(effectIdHolder.value, "none")) && intensityHolder.value > 0;
        int clampedIntensity = Intrinsics.areEqual(effectIdHolder.value, "none") ? 0 : intensityHolder.value;
        previewView.applyFilter(clampedIntensity, (String) effectIdHolder.value);
        // An unknown id falls back to the generic title string.
        String title = Intrinsics.areEqual(effectIdHolder.value, "none") ? activity.getString(R.string.beauty_effect_none) : activity.getString(findEffect((String) effectIdHolder.value) != null ? findEffect((String) effectIdHolder.value).labelRes : R.string.beauty_effect_title);
        titleView.setText(title);
        if (Intrinsics.areEqual(effectIdHolder.value, "none")) {
            statusStr = activity.getString(R.string.beauty_effect_off_status);
        } else if (Intrinsics.areEqual(effectIdHolder.value, "beauty_smooth")) {
            statusStr = activity.getString(R.string.beauty_effect_smooth_desc, new Object[]{Integer.valueOf(intensityHolder.value)});
        } else if (Intrinsics.areEqual(effectIdHolder.value, "beauty_bright")) {
            statusStr = activity.getString(R.string.beauty_effect_bright_desc, new Object[]{Integer.valueOf(intensityHolder.value)});
        } else if (Intrinsics.areEqual(effectIdHolder.value, "beauty_contrast")) {
            statusStr = activity.getString(R.string.beauty_effect_contrast_desc, new Object[]{Integer.valueOf(intensityHolder.value)});
        } else {
            statusStr = activity.getString(R.string.beauty_effect_color_desc, new Object[]{Integer.valueOf(intensityHolder.value)});
        }
        descriptionView.setText(statusStr);

        Iterator it = rows.iterator();
        while (it.hasNext()) {
            EffectRowItem row = (EffectRowItem) it.next();
            boolean selected = Intrinsics.areEqual(row.key, effectIdHolder.value);
            View view = row.view;
            TextView labelView = row.label;
            float density = view.getResources().getDisplayMetrics().density;
            // A row is restyled only on its first pass or when its selected state flips, so
            // repeated updates do not rebuild unchanged backgrounds.
            if (!row.stateCached || selected != row.lastSelected) {
                row.stateCached = true;
                row.lastSelected = selected;
                BlurredPreviewView previewV = row.preview;
                // The border flag is written and redrawn only when it differs.
                if (selected != previewV.showBorder) {
                    previewV.showBorder = selected;
                    previewV.invalidate();
                }
                int textColor = selected ? -14494738 : -7620924;
                labelView.setTextColor(textColor);
                labelView.setTypeface(selected ? Typefaces.boldTypeface : Typefaces.sansTypeface);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(selected ? 438490094 : 0);
                bg.setCornerRadius(14.0f * density);
                bg.setStroke((int) (1.0f * density), selected ? 857920494 : 0);
                view.setBackground(bg);
            }
        }

        // Null until showEffectsSheet fills the reference.
        TextView valueLabel = (TextView) labelRef.value;
        if (valueLabel != null) {
            valueLabel.setText(active ? activity.getString(R.string.beauty_effect_strength_value, Integer.valueOf(intensityHolder.value)) : activity.getString(R.string.beauty_effect_strength_off));
        }

        SeekBar seekBar = (SeekBar) seekBarRef.value;
        if (seekBar != null) {
            // Progress follows clampedIntensity, so choosing "none" pulls the bar to 0. The bar is
            // then dimmed rather than disabled.
            if (seekBar.getProgress() != clampedIntensity) {
                seekBar.setProgress(clampedIntensity);
            }
            seekBar.setAlpha(Intrinsics.areEqual(effectIdHolder.value, "none") ? 0.45f : 1.0f);
        }

        if (shouldCallback) {
            // ActionTask8 receives the id holder and the intensity computed above, and
            // runOnMainThread decides whether it runs now or is posted.
            runOnMainThread(new ActionTask8(callback, effectIdHolder, clampedIntensity, 17));
        }
    }

    /**
     * Returns true when there is no effect or the strength is 0 or below. Otherwise it builds the
     * blended matrix and reports identity only if all 20 entries lie within 0.0005 of
     * identityMatrix.
     */
    public static final boolean isIdentityEffect(int intensity, String effectId) {
        if (findEffect(effectId) == null || intensity <= 0) {
            return true;
        }
        float[] matrix = buildEffectMatrix(intensity, effectId);
        for (int i = 0; i < 20; i++) {
            if (Math.abs(matrix[i] - identityMatrix[i]) > 0.0005f) {
                return false;
            }
        }
        return true;
    }

    public static final String buildEffectLabel(LiveCameraActivity activity) {
        // loadSavedEffect runs first and returns ("none", 0) for a null activity, after which ""
        // is returned.
        EffectSelection selection = loadSavedEffect(activity);
        if (activity == null) return "";
        if (!selection.isActive()) {
            return activity.getString(R.string.beauty_effect_title);
        }
        EffectDefinition def = findEffect(selection.effectId);
        // An unknown id uses the generic title inside the label format.
        int titleRes = def != null ? def.labelRes : R.string.beauty_effect_title;
        return activity.getString(R.string.beauty_effect_label, new Object[]{activity.getString(titleRes), selection.strength});
    }

    /**
     * Each strip starts with a "none" chip previewed at strength 0, followed by one chip per given
     * effect previewed at strength 85, and every chip is appended to rows. The
     * HorizontalScrollView lets the row exceed the screen width; over-scroll mode 2 is
     * View.OVER_SCROLL_NEVER.
     */
    public static HorizontalScrollView buildEffectStrip(LiveCameraActivity activity, ArrayList effectList, ArrayList rows, ValueTransform onPick) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout strip = new LinearLayout(activity);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        int stripPadding = (int) (2.0f * density);
        strip.setPadding(stripPadding, stripPadding, stripPadding, stripPadding);
        String noneLabel = activity.getString(R.string.beauty_effect_none);
        addEffectChip(activity, rows, strip, density, onPick, "none", noneLabel, 0);
        int size = effectList.size();
        for (int index = 0; index < size; index++) {
            EffectDefinition effect = (EffectDefinition) effectList.get(index);
            String label = activity.getString(effect.labelRes);
            addEffectChip(activity, rows, strip, density, onPick, effect.id, label, 85);
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(2);
        scrollView.addView(strip, new FrameLayout.LayoutParams(-2, -2));
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return scrollView;
    }

    /**
     * Builds one chip from density-based sizes: a filtered preview above a one-line label that is
     * ellipsized at the end.
     */
    public static final void addEffectChip(LiveCameraActivity activity, ArrayList rows, LinearLayout container, float density, ValueTransform onPick, String effectId, String label, int previewIntensity) {
        BlurredPreviewView preview = new BlurredPreviewView(activity);
        int chipWidth = (int) (58.0f * density);
        preview.setLayoutParams(new LinearLayout.LayoutParams(chipWidth, (int) (72.0f * density)));
        // The chip preview keeps this fixed strength; updateEffectViews only toggles its border.
        preview.applyFilter(previewIntensity, effectId);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        labelView.setTextColor(-7620924);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        labelView.setGravity(Gravity.CENTER);
        labelView.setMaxLines(1);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        int labelPadding = (int) (2.0f * density);
        labelView.setPadding(labelPadding, (int) (6.0f * density), labelPadding, 0);
        LinearLayout chip = new LinearLayout(activity);
        chip.setOrientation(LinearLayout.VERTICAL);
        chip.setGravity(Gravity.CENTER_HORIZONTAL);
        chip.setClickable(true);
        chip.setFocusable(true);
        int chipPadding = (int) (7.0f * density);
        chip.setPadding(chipPadding, chipPadding, chipPadding, chipPadding);
        chip.setContentDescription(label);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMarginEnd((int) (4.0f * density));
        chip.setLayoutParams(params);
        chip.addView(preview);
        chip.addView(labelView, new LinearLayout.LayoutParams(chipWidth, -2));
        // A tap hands the chip's effect id to onPick (LiveCameraCallback4, BeautyEffects.selectEffect).
        chip.setOnClickListener(v -> onPick.invoke(effectId));
        // Registering the row lets updateEffectViews highlight it and lets selectEffect find it
        // for haptics.
        rows.add(new EffectRowItem(effectId, chip, preview, labelView));
        container.addView(chip);
    }
}
