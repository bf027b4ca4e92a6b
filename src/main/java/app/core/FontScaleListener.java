/*
 * Reacts to a font-scale slider: it shows the value as a percent label, stores it in the user
 * preferences through AppUtils6.coerceInt with bounds 85 and 130, and schedules a deferred sync.
 */
package app.core;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

public final class FontScaleListener implements SliderChangeListener {
    public final TextView label;
    public final SettingsFragment fragment;

    public FontScaleListener(TextView label, SettingsFragment fragment) {
        this.label = label;
        this.fragment = fragment;
    }

    @Override
    public final void onValueChange(Slider slider, float rawValue) {
        // The cast truncates toward zero, so 99.7 shows as 99%.
        int pct = (int) rawValue;
        // With no label the value is still saved and the sync still scheduled.
        if (this.label != null) this.label.setText(pct + "%");
        this.fragment.requireContext()
                .getApplicationContext()
                .getSharedPreferences("friendstime_user_prefs", 0)
                .edit()
                .putInt("font_scale", AppUtils6.coerceInt(pct, 85, 130))
                .apply();
        ScheduledRefresher.scheduleDeferredSync(this.fragment.requireContext());
    }
}
