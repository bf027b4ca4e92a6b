package app.core;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Mode 0 posts UiTask2 with the value inverted. Any other mode (the daily streak) applies the value
 * as given. Null input does nothing.
 */
public final class SwitchCheckedListener implements ValueTransform {
    public final int mode;
    public final SwitchCompat switchView;
    public final SettingsFragment settings;
    public final BooleanHolder toggle;
    public final Context context;
    public final BooleanHolder onChanged;

    @Override
    public final Object invoke(Object p1) {
        return switch (mode) {
            case 0 -> {
                Boolean bool = (Boolean) p1;
                if (bool != null) {
                    // Posting defers the update to the switch's message queue instead of running
                    // it inside this callback.
                    this.switchView.post(new UiTask2(this.settings, this.toggle, this.context, !bool, this.switchView, this.onChanged));
                }
                yield UnitValue.INSTANCE;
            }
            default -> {
                Boolean bool = (Boolean) p1;
                if (bool != null) {
                    // The streak visibility as the server holds it: stored as hide_daily_streak and
                    // brought to the switch, as UiTask2 kind 9 does for the online status.
                    final boolean hide = bool;
                    this.switchView.post(() -> {
                        if (!this.settings.isAdded() || this.toggle.value) {
                            return;
                        }
                        this.context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putBoolean("hide_daily_streak", hide).apply();
                        if (this.switchView.isChecked() != hide) {
                            this.onChanged.value = true;
                            this.switchView.setChecked(hide);
                            this.onChanged.value = false;
                        }
                    });
                }
                yield UnitValue.INSTANCE;
            }
        };
    }

    public SwitchCheckedListener(SwitchCompat switchCompat, SettingsFragment settingsFragment, BooleanHolder booleanHolder, Context context, BooleanHolder booleanHolder2, int i) {
        this.mode = i;

        this.switchView = switchCompat;
        this.settings = settingsFragment;
        this.toggle = booleanHolder;
        this.context = context;
        this.onChanged = booleanHolder2;
    }
}
