/*
 * Runs a follow-up on the owner, casting owner and payload to the types its mode expects. Mode 0
 * removes a capsule id from ZeitkapselActivity's opening set; any other mode ends an
 * AdminUsersActivity request that failed with an IOException.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class ResultRunnable2 implements Runnable {
    public final ActionHost owner;
    public final Object payload;
    public final int mode;

    public ResultRunnable2(ActionHost owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ZeitkapselActivity activity = (ZeitkapselActivity) owner;
                Cap cap = (Cap) payload;
                activity.openingIds.remove(cap.id);
                return;
            }
            default: {
                AdminUsersActivity activity = (AdminUsersActivity) owner;
                IOException exception = (IOException) payload;
                // Cleared before the lifecycle check, so it is reset even when no banner can be
                // shown.
                activity.requestInFlight = false;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                MessageBanner.showError(activity, "Fehler: " + exception.getMessage());
            }
        }
    }
}
