package app.core;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

public final class PrivacyToggleListener implements ValueTransform {
    public final int mode;
    public final Context context;
    public final boolean hidden;
    public final SwitchCompat toggle;
    public final SettingsFragment owner;
    public final BooleanHolder onDone;

    /**
     * Both constructors take the same fields, and only the argument order tells them apart. This
     * order selects mode 0, and the other selects mode 1.
     */
    public PrivacyToggleListener(Context context, boolean hidden, SwitchCompat toggle, SettingsFragment owner, BooleanHolder onDone) {
        this.mode = 0;
        this.context = context;
        this.hidden = hidden;
        this.toggle = toggle;
        this.owner = owner;
        this.onDone = onDone;
    }

    public PrivacyToggleListener(SwitchCompat switchCompat, Context context, boolean hidden, SettingsFragment owner, BooleanHolder onDone) {
        this.mode = 1;
        this.toggle = switchCompat;
        this.context = context;
        this.hidden = hidden;
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        // obj must be a non-null Boolean, or unboxing throws.
        boolean checked = (Boolean) obj;
        switch (this.mode) {
            case 0:
                // Saves the online-status setting only when the answer is negative.
                if (!checked) {
                    this.context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                            .putBoolean("hide_online_status", !this.hidden).apply();
                    // Posting delays the switch update until after the current callback has
                    // returned.
                    this.toggle.post(new SwitchUpdateRunnable(this.owner, this.onDone, this.toggle, this.hidden, 1));
                }
                return unit;
            default:
                if (checked) {
                    this.toggle.post(new ShowResultRunnable(this.owner, this.hidden, this.toggle, 26));
                } else {
                    // This write goes to a separate preferences file from mode 0's and also stores
                    // the inverse of hidden.
                    this.context.getSharedPreferences("friendstime_streak_prefs", 0).edit()
                            .putBoolean("hide_daily_streak", !this.hidden).apply();
                    this.toggle.post(new SwitchUpdateRunnable(this.owner, this.onDone, this.toggle, this.hidden, 0));
                }
                return unit;
        }
    }
}
