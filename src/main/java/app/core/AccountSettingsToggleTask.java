package app.core;

import me.velrator.friendstime.AccountSettingsActivity;

/**
 * Result of a settings request on the main thread. With the activity first it reports saving the
 * notification switches; with the flag first it reports ending another device's session, after
 * which the session list is loaded again.
 */
public final class AccountSettingsToggleTask implements Runnable {
    public final AccountSettingsActivity activity;
    public final boolean ok;
    /** 0: notifications saved, 1: session ended. */
    public final int kind;

    public AccountSettingsToggleTask(AccountSettingsActivity activity, boolean ok) {
        this.activity = activity;
        this.ok = ok;
        this.kind = 0;
    }

    public AccountSettingsToggleTask(boolean ok, AccountSettingsActivity activity) {
        this.activity = activity;
        this.ok = ok;
        this.kind = 1;
    }

    @Override
    public void run() {
        AccountSettingsActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.kind == 0) {
            if (this.ok) {
                activity.showFeedback("Benachrichtigungen gespeichert", true);
            } else {
                AccountSettingsActivity.showFailure(activity);
            }
            return;
        }
        if (this.ok) {
            activity.showFeedback("Sitzung beendet", true);
            activity.loadDevices();
        } else {
            AccountSettingsActivity.showFailure(activity);
        }
    }
}
