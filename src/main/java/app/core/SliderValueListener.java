/*
 * Listener for the accessibility font-size slider. Each change stores the new scale, updates the
 * percent label and the preview text size, and then schedules a deferred sync.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.AccessibilityPrefs;

public final class SliderValueListener implements SliderChangeListener {
    public final AccessibilitySettingsActivity activity;
    public final TextView percentLabel;
    public final TextView previewLabel;

    public SliderValueListener(AccessibilitySettingsActivity activity, TextView percentLabel, TextView previewLabel) {
        this.activity = activity;
        this.percentLabel = percentLabel;
        this.previewLabel = previewLabel;
    }

    @Override
    public final void onValueChange(Slider s, float value) {
        AccessibilitySettingsActivity activity = this.activity;
        // The float is truncated to a whole percent before anything is saved: 137.6 becomes 137,
        // stored as 137.0 and shown as "137%".
        int newProgress = (int) value;
        AccessibilityPrefs.setFontScale(activity, (float) newProgress);
        this.percentLabel.setText(newProgress + "%");
        // The preview size is 48 at 100 percent and scales linearly, so 137 gives 65.76;
        // TextView.setTextSize(float) reads the value in scaled pixels.
        this.previewLabel.setTextSize((newProgress / 100.0f) * 48.0f);
        // A failure to schedule the sync is swallowed, after the preference and labels have
        // already been updated.
        try {
            ScheduledRefresher.scheduleDeferredSync(activity);
        } catch (Throwable ignored) {
        }
    }
}
