/*
 * Runnable that calls hangUp on a LiveKitCallActivity with the inverse of enabled, but only while
 * the call has not ended and the activity is neither finishing nor destroyed.
 */
package app.core;

import me.velrator.friendstime.LiveKitCallActivity;

public final class CallToggleTask implements Runnable {
    public final int mode;
    public final LiveKitCallActivity activity;
    public final boolean enabled;

    public CallToggleTask(int mode, LiveKitCallActivity liveKitCallActivity, boolean enabled) {
        this.mode = mode;
        this.activity = liveKitCallActivity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Both mode branches run the same check and call; for example, enabled true leads to
        // hangUp(false).
        switch (this.mode) {
            case 0:
                if (!this.activity.callEnded && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.hangUp(!this.enabled);
                    return;
                }
                return;
            default:
                if (!this.activity.callEnded && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    this.activity.hangUp(!this.enabled);
                    return;
                }
                return;
        }
    }
}
