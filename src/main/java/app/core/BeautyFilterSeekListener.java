/*
 * Turns drags on a filter-strength SeekBar into a live beauty-filter preview for
 * LiveCameraActivity. The shared holders carry the selected filter name and the current strength,
 * so other code can read what the slider last set. During a user drag, the listener clamps the
 * value, updates both labels, reapplies the filter on the BlurredPreviewView and posts the new
 * pair to the updater on the main thread. When the drag ends, the value is saved through
 * BeautyEffects. While the filter is "none", the slider is held at zero and a hint is shown
 * instead.
 */
package app.core;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class BeautyFilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the filter name; "none" means no filter, and every callback checks for it first.
     */
    public final StringHolder selectedFilter;
    /**
     * The last clamped strength, from 0 to 100, which onStopTrackingTouch saves.
     */
    public final SerializableInt strength;
    /**
     * Holds an optional TextView for the percent label; it may be null, so that label is only set
     * when one is present.
     */
    public final StringHolder valueLabelHolder;
    public final LiveCameraActivity activity;
    public final BlurredPreviewView filterEngine;
    public final TextView valueLabel;
    /** Told the chosen filter and its strength (the Function2 shape). */
    public final ResultCallback4 updater;

    public BeautyFilterSeekListener(StringHolder resultHolder2, SerializableInt serializableInt, StringHolder resultHolder22, LiveCameraActivity liveCameraActivity, BlurredPreviewView blurredPreviewView, TextView textView, ResultCallback4 callback2) {
        this.selectedFilter = resultHolder2;
        this.strength = serializableInt;
        this.valueLabelHolder = resultHolder22;
        this.activity = liveCameraActivity;
        this.filterEngine = blurredPreviewView;
        this.valueLabel = textView;
        this.updater = callback2;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user-driven changes are handled, so the setProgress(0) call below does not feed
        // back into this method.
        if (z) {
            if (!Intrinsics.areEqual(this.selectedFilter.value, "none")) {
                // Clamps the raw progress to 0–100, so a value of 130 is stored as 100 and -5 as
                // 0.
                int coerceInt = AppUtils6.coerceInt(i, 0, 100);
                SerializableInt serializableInt = this.strength;
                serializableInt.value = coerceInt;
                TextView textView = (TextView) this.valueLabelHolder.value;
                LiveCameraActivity liveCameraActivity = this.activity;
                if (textView != null) {
                    textView.setText(liveCameraActivity.getString(R.string.text_filter_strength_percent, Integer.valueOf(coerceInt)));
                }
                String str2 = (String) this.selectedFilter.value;
                int i2 = serializableInt.value;
                this.filterEngine.applyFilter(i2, str2);
                String str3 = (String) this.selectedFilter.value;
                int hashCode = str3.hashCode();
                TextView textView2 = this.valueLabel;
                // The switch on the string's hash, with an equals check inside each branch, picks
                // a label per filter: "beauty_contrast", "beauty_smooth" and "beauty_bright" get
                // their own strings, and any other name gets the generic strength string.
                String string = hashCode != -16099299 ? hashCode != 466165457 ? (hashCode == 944176997 && str3.equals("beauty_contrast")) ? liveCameraActivity.getString(R.string.text_filter_strength_contrast, Integer.valueOf(serializableInt.value)) : liveCameraActivity.getString(R.string.text_filter_strength_value, Integer.valueOf(serializableInt.value)) : str3.equals("beauty_smooth") ? liveCameraActivity.getString(R.string.text_filter_strength_smooth, Integer.valueOf(serializableInt.value)) : liveCameraActivity.getString(R.string.text_filter_strength_value, Integer.valueOf(serializableInt.value)) : str3.equals("beauty_bright") ? liveCameraActivity.getString(R.string.text_filter_strength_brightness, Integer.valueOf(serializableInt.value)) : liveCameraActivity.getString(R.string.text_filter_strength_value, Integer.valueOf(serializableInt.value));
                textView2.setText(string);
                Handler handler = BeautyEffects.mainHandler;
                ResultCallback4 updater = this.updater;
                String filter = (String) this.selectedFilter.value;
                int strength = serializableInt.value;
                // The filter and strength are copied into locals before posting, so the updater
                // gets the values from this event even if the slider moves again before the
                // runnable runs.
                BeautyEffects.runOnMainThread(() -> {
                    updater.invoke(filter, Integer.valueOf(strength));
                    return UnitValue.INSTANCE;
                });
                return;
            }
            // With no filter selected, the slider snaps back to 0 so it cannot show a strength
            // that has no effect.
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag with no filter shows a hint banner; any failure while showing it is
        // ignored so the touch is not interrupted.
        if (Intrinsics.areEqual(this.selectedFilter.value, "none")) {
            try {
                LiveCameraActivity liveCameraActivity = this.activity;
                String string = liveCameraActivity.getString(R.string.text_choose_filter_first);
                string.getClass();
                MessageBanner.showWithDefaults(liveCameraActivity, string, null, 0L, 12);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Saves the final strength for the selected filter once per drag, not on every progress
        // step, then gives haptic feedback and ignores any failure from that call.
        if (!Intrinsics.areEqual(this.selectedFilter.value, "none")) {
            Handler handler = BeautyEffects.mainHandler;
            BeautyEffects.saveEffect((String) this.selectedFilter.value, this.activity, this.strength.value);
            if (seekBar != null) {
                try {
                    seekBar.performHapticFeedback(3);
                } catch (Throwable th) {
                }
            }
        }
    }
}
