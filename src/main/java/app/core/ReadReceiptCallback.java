package app.core;

import android.content.Context;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Answer of the read-receipts update (api_settings.php?action=update_privacy), called with TRUE
 * (stored, the account value is known), null (stored, the answer carried no value) or FALSE (not
 * stored). On FALSE the local preference and the switch go back to the state before the toggle
 * (SwitchUpdateRunnable 0, which also shows the network error); otherwise the summary line is
 * refreshed. Runs on OkHttp's thread, so every view change is posted to the switch.
 */
public final class ReadReceiptCallback implements ValueTransform {
    public final Context context;
    public final boolean checked;
    public final SwitchCompat switchView;
    public final SettingsFragment settingsFragment;
    public final ViewClickTask refreshSummary;
    public final BooleanHolder suppress;

    public ReadReceiptCallback(Context context, boolean checked, SwitchCompat switchView, SettingsFragment settingsFragment,
                               ViewClickTask refreshSummary, BooleanHolder suppress) {
        this.context = context;
        this.checked = checked;
        this.switchView = switchView;
        this.settingsFragment = settingsFragment;
        this.refreshSummary = refreshSummary;
        this.suppress = suppress;
    }

    @Override
    public Object invoke(Object result) {
        if (Boolean.FALSE.equals(result)) {
            this.context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit()
                    .putBoolean("read_receipts_enabled", !this.checked).apply();
            this.switchView.post(new SwitchUpdateRunnable(this.settingsFragment, this.suppress, this.switchView, this.checked, 0));
        } else {
            ViewClickTask refresh = this.refreshSummary;
            this.switchView.post(refresh::invoke);
        }
        return UnitValue.INSTANCE;
    }
}
