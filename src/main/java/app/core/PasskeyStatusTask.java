package app.core;

import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.R;

/**
 * Main-thread report of a passkey registration that stopped before the server was asked
 * (ActivityTask4 mode 29): mode 0 when there is no login token, mode 1 when the device cannot
 * create Ed25519 keys. The screen leaves its busy state and shows the reason.
 */
public final class PasskeyStatusTask implements Runnable {
    public final PasskeyManagerActivity activity;
    public final int mode;

    public PasskeyStatusTask(PasskeyManagerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setBusy(false);
        MessageBanner.showError(activity, activity.getString(mode == 0 ? R.string.login_required : R.string.passkey_not_supported));
    }
}
