package app.core;

import me.velrator.friendstime.VaultActivity;

/**
 * Posted to the vault screen's main handler when a background vault step failed. {@code code}
 * names the step (0 upload, 1 share link, 3 open, 4 share with a user); every step shows the
 * screen's readable text for the error, unless the screen is already going away.
 */
public final class VaultErrorTask implements Runnable {
    public final VaultActivity activity;
    public final Throwable error;
    public final int code;

    public VaultErrorTask(VaultActivity activity, Throwable error, int code) {
        this.activity = activity;
        this.error = error;
        this.code = code;
    }

    @Override
    public final void run() {
        VaultActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MessageBanner.showError(activity, activity.errorMessage(error));
    }
}
