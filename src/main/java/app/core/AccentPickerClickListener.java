/*
 * Handles every button on the accent color picker screen with one click listener, where the int
 * given at construction picks the action. The actions are: copy the color as hex, apply the pride
 * preset, close, reset to the theme default, apply and upload the chosen color, save it to the
 * recent list, start a profile-picture task on a new thread, and pick a random color. Each branch
 * reads or changes the activity's currentColor and the accent settings kept by AppUtils3. Most
 * branches report the result with a MessageBanner, and several end by finishing the activity.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.HsvWheelView;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AccentPickerClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 6 each have their own case, and any other value
     * picks a random color.
     */
    public final int action;
    public final AccentColorPickerActivity activity;
    public AccentPickerClickListener(AccentColorPickerActivity accentColorPickerActivity, int i10) {
        this.action = i10;
        this.activity = accentColorPickerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i10 = this.action;
        AccentColorPickerActivity accentColorPickerActivity = this.activity;
        switch (i10) {
            case 0:
                // The whole copy is wrapped in one try, so any failure ends the click silently,
                // with no banner.
                try {
                    Object[] objArr = new Object[1];
                    // Masking with 16777215 (0xFFFFFF) drops the alpha byte, so the text is always
                    // six hex digits. For example, 0xFF3366CC becomes "#3366CC".
                    String formatted = String.format("#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(AccentColorPickerActivity.normalizeColor(accentColorPickerActivity.currentColor) & 16777215)}, 1));
                    objArr[0] = formatted;
                    Object systemService = accentColorPickerActivity.getSystemService("clipboard");
                    // getClass() throws NullPointerException if no clipboard service is returned,
                    // and the surrounding catch swallows it.
                    systemService.getClass();
                    ClipboardManager clipboard = (ClipboardManager) systemService;
                    ClipData clip = ClipData.newPlainText(accentColorPickerActivity.getString(2131965864), formatted);
                    clipboard.setPrimaryClip(clip);
                    String string = accentColorPickerActivity.getString(2131951827, objArr);
                    string.getClass();
                    MessageBanner.showSuccess(accentColorPickerActivity, string);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 1:
                try {
                    // Haptic feedback is best effort: a throw from it must not stop the preset
                    // from being applied.
                    view.performHapticFeedback(16);
                } catch (Throwable ignored) {
                }
                // Sets the fixed preset color first, then the mode string, then the pride flag, so
                // all three settings are written before the banner shows and the screen closes.
                AppUtils3.setAccentColor(-7463010, accentColorPickerActivity);
                AppUtils3.setAccentMode(accentColorPickerActivity, "PRIDE");
                PrideAccentSettings.setPrideAccent(accentColorPickerActivity, true);
                String string2 = accentColorPickerActivity.getString(2131951837);
                string2.getClass();
                int flags = 12;
                MessageBanner.showWithDefaults(accentColorPickerActivity, string2, null, 0L, flags);
                accentColorPickerActivity.finish();
                return;
            case 2:
                accentColorPickerActivity.finish();
                return;
            case 3: {
                try {
                    view.performHapticFeedback(16);
                } catch (Throwable ignored) {
                }
                int hadSpecialAccent;
                // Pride or gradient mode is read before resetAccent runs, so the flag reflects
                // what the user had before the reset. A failed read counts as "not special".
                try {
                    if (AppUtils3.isPrideMode(accentColorPickerActivity) || AppUtils3.isGradientMode(accentColorPickerActivity)) {
                        hadSpecialAccent = 1;
                    } else {
                        hadSpecialAccent = 0;
                    }
                } catch (Throwable ignored) {
                    hadSpecialAccent = 0;
                }
                // The pride flag is cleared only when one of those modes was active, so a plain
                // reset leaves it untouched.
                AppUtils3.resetAccent(accentColorPickerActivity);
                if (hadSpecialAccent != 0) {
                    PrideAccentSettings.setPrideAccent(accentColorPickerActivity, false);
                }
                int defaultAccent = AppUtils3.getAppTheme(accentColorPickerActivity).accentColor;
                accentColorPickerActivity.currentColor = defaultAccent;
                HsvWheelView hsvWheelView = accentColorPickerActivity.wheel;
                // A null wheel means the activity's late-initialized view was never set. The
                // helper throws, and the following throw only satisfies the compiler's flow rules.
                if (hsvWheelView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("wheel");
                    throw null;
                }
                hsvWheelView.setColor(defaultAccent);
                float[] hsv = new float[3];
                // The slider tracks the HSV value component of the default color. For example,
                // pure red 0xFFFF0000 gives hsv {0, 1, 1}, so the slider receives
                // roundSliderValue(1.0).
                Color.colorToHSV(defaultAccent, hsv);
                Slider slider = accentColorPickerActivity.valueSlider;
                if (slider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("valueSlider");
                    throw null;
                }
                slider.setValue(AccentColorPickerActivity.Companion.roundSliderValue(hsv[2]));
                accentColorPickerActivity.updatePreview();
                try {
                    // Reset only schedules a deferred sync, unlike apply, which uploads at once.
                    // Failures here are ignored, so the banner still appears.
                    AppearanceSync.scheduleDeferredSync(accentColorPickerActivity);
                } catch (Throwable ignored) {
                }
                String string3 = accentColorPickerActivity.getString(2131951842);
                string3.getClass();
                int i19 = 12;
                MessageBanner.showWithDefaults(accentColorPickerActivity, string3, null, 0L, i19);
                return;
            }
            case 4: {
                try {
                    view.performHapticFeedback(16);
                } catch (Throwable ignored) {
                }
                int hadSpecialAccent;
                try {
                    if (AppUtils3.isPrideMode(accentColorPickerActivity) || AppUtils3.isGradientMode(accentColorPickerActivity)) {
                        hadSpecialAccent = 1;
                    } else {
                        hadSpecialAccent = 0;
                    }
                } catch (Throwable ignored) {
                    hadSpecialAccent = 0;
                }
                // The normalized current color is stored before the pride flag is cleared,
                // matching the order used by reset.
                AppUtils3.setAccentColor(AccentColorPickerActivity.normalizeColor(accentColorPickerActivity.currentColor), accentColorPickerActivity);
                if (hadSpecialAccent != 0) {
                    PrideAccentSettings.setPrideAccent(accentColorPickerActivity, false);
                }
                try {
                    // A failed upload is swallowed, so the local change still stands and the
                    // screen still closes.
                    AppearanceSync.uploadAppearance(accentColorPickerActivity);
                } catch (Throwable ignored) {
                }
                String string4 = accentColorPickerActivity.getString(2131951843);
                string4.getClass();
                MessageBanner.showSuccess(accentColorPickerActivity, string4);
                accentColorPickerActivity.finish();
                return;
            }
            case 5:
                try {
                    view.performHapticFeedback(16);
                } catch (Throwable ignored) {
                }
                // Keeps the RGB bits and forces alpha to 0xFF. For example, 0x003366CC becomes
                // 0xFF3366CC, so colors that differ only in alpha compare equal in the list.
                int argb = AccentColorPickerActivity.normalizeColor(accentColorPickerActivity.currentColor) & 16777215 | -16777216;
                if (argb != 0) {
                    // Works on a copy of the saved list: it removes any earlier entry of this
                    // color, puts it first, then keeps at most 8. For example, [A, B, C] saving B
                    // gives [B, A, C].
                    List mutable = new ArrayList<>(AppUtils3.getSavedAccents(accentColorPickerActivity));
                    mutable.remove(Integer.valueOf(argb));
                    mutable.add(0, Integer.valueOf(argb));
                    List updated = CollectionsKt.take(mutable, 8);
                    Context appContext = accentColorPickerActivity.getApplicationContext();
                    SharedPreferences.Editor edit = appContext.getSharedPreferences("friendstime_accessibility", 0).edit();
                    List savedAccents = updated;
                    // A limit of -1 means no truncation, so every kept color is written as a
                    // comma-separated string under "saved_accents".
                    String joinToString = CollectionsKt.joinToString(savedAccents, ",", "", "", -1, "...", null);
                    edit.putString("saved_accents", joinToString).apply();
                }
                accentColorPickerActivity.refreshRecentColors();
                String string5 = accentColorPickerActivity.getString(2131951844);
                string5.getClass();
                MessageBanner.showSuccess(accentColorPickerActivity, string5);
                return;
            case 6:
                accentColorPickerActivity = this.activity;
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable ignored) {
                }
                view.getClass();
                // The cast requires this listener to be attached only to a MaterialButton, because
                // the button's text and enabled state are changed below.
                MaterialButton materialButton = (MaterialButton) view;
                String profilePicUrl = "";
                try {
                    profilePicUrl = new SessionManager(accentColorPickerActivity).getProfilePicUrl();
                } catch (Throwable ignored) {
                }
                // A blank URL, or one ending in "default.png", counts as having no profile
                // picture, so the branch warns and stops before touching the button.
                if (StringUtils.isBlank(profilePicUrl) || StringsKt.endsWith(profilePicUrl, "default.png", false)) {
                    String string6 = accentColorPickerActivity.getString(2131951830);
                    string6.getClass();
                    MessageBanner.showWarning(accentColorPickerActivity, string6);
                    return;
                }
                // Disables the button so it cannot start a second thread. It keeps the old label
                // and passes it, along with the button, to the worker task.
                materialButton.setEnabled(false);
                CharSequence text = materialButton.getText();
                materialButton.setText(accentColorPickerActivity.getString(2131951829));
                new Thread(new TaskDispatcher2(accentColorPickerActivity, profilePicUrl, materialButton, text, 0)).start();
                return;
            default:
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable ignored) {
                }
                // Hue is uniform over 0 to 360, saturation over 0.55 to 0.90, and value over 0.60
                // to 0.90. For example, Math.random() returning 0.5 each time gives h = 180, s =
                // 0.725 and v = 0.75.
                float h = (float) (Math.random() * 360.0d);
                float s = (float) ((Math.random() * 0.35d) + 0.55d);
                float v = (float) ((Math.random() * 0.3d) + 0.6d);
                // Only the low 24 RGB bits of the HSV color are kept. They are OR-ed with the
                // value AppUtils4.colorRes returns for the resource id.
                int color = AppUtils4.colorRes(2131099682) | (16777215 & Color.HSVToColor(new float[]{h, s, v}));
                accentColorPickerActivity.applyColor(color);
                String string7 = accentColorPickerActivity.getString(2131951841);
                string7.getClass();
                MessageBanner.showWithDefaults(accentColorPickerActivity, string7, null, 0L, 12);
                return;
        }
    }
}
