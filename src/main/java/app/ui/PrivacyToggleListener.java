/*
 * Handles a settings switch change in one of two modes, chosen by which constructor built it. Mode
 * 0 handles the online-status privacy switch, and mode 1 handles the daily-streak switch. Turning
 * either switch off saves the opposite of the held hidden value to its preference file, then posts
 * a ToggleRevertTask to the switch so it runs on the UI thread after the current callback. Turning
 * the streak switch on posts a DeferredUpdate instead, and turning the online switch on does
 * nothing.
 */
package app.ui;

import app.core.SettingsFragment;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;
import app.core.ValueTransform;
import app.core.BooleanHolder;

public final class PrivacyToggleListener implements ValueTransform {
    public final int kind;
    public final Context context;
    public final boolean hidden;
    public final SwitchCompat switchView;
    public final SettingsFragment owner;
    public final BooleanHolder onChanged;

    public PrivacyToggleListener(Context context, boolean hidden, SwitchCompat switchCompat, SettingsFragment settings, BooleanHolder holder) {
        this.kind = 0;
        this.context = context;
        this.hidden = hidden;
        this.switchView = switchCompat;
        this.owner = settings;
        this.onChanged = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        Context context = this.context;
        // The argument is unboxed, so it must be a non-null Boolean.
        boolean booleanValue = (Boolean) obj;
        switch (kind) {
            case 0: {
                if (!booleanValue) {
                    context.getClass();
                    boolean hidden = this.hidden;
                    // This mode writes through the application context. Mode 1 uses the given
                    // context directly.
                    context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                            .putBoolean("hide_online_status", !hidden).apply();
                    SettingsFragment owner = this.owner;
                    BooleanHolder onChanged = this.onChanged;
                    SwitchCompat switchView = this.switchView;
                    // The last argument 1 selects the task's behaviour for this switch, while the
                    // streak branch passes 0.
                    switchView.post(new ToggleRevertTask(owner, onChanged, switchView, hidden, 1));
                }
                return voidValue;
            }
            default: {
                SwitchCompat switchView = this.switchView;
                boolean hidden = this.hidden;
                SettingsFragment owner = this.owner;
                if (booleanValue) {
                    switchView.post(new DeferredUpdate(owner, hidden, switchView, 26));
                } else {
                    context.getClass();
                    context.getSharedPreferences("friendstime_streak_prefs", 0).edit().putBoolean("hide_daily_streak", !hidden)
                            .apply();
                    BooleanHolder onChanged = this.onChanged;
                    switchView.post(new ToggleRevertTask(owner, onChanged, switchView, hidden, 0));
                }
                return voidValue;
            }
        }
    }

    /**
     * Differs from the first constructor only in parameter order, and selects mode 1.
     */
    public PrivacyToggleListener(SwitchCompat switchCompat, Context context, boolean hidden, SettingsFragment settings, BooleanHolder holder) {
        this.kind = 1;
        this.switchView = switchCompat;
        this.context = context;
        this.hidden = hidden;
        this.owner = settings;
        this.onChanged = holder;
    }
}
