/*
 * Runnable that, when run, calls applyToggle on the LiveKitCallActivity with the opposite of the
 * captured enabled value. It does this only while the activity is not ending, finishing or
 * destroyed, and every kind takes this same path.
 */
package app.ui;

import me.velrator.friendstime.LiveKitCallActivity;

public final class CallStateRunnable implements Runnable {

    public final int kind;

    public final LiveKitCallActivity activity;

    public final boolean enabled;

    public CallStateRunnable(int kind, LiveKitCallActivity activity, boolean enabled) {
        this.kind = kind;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        boolean enabled = this.enabled;
        LiveKitCallActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (!activity.ending && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Passes the inverse, so a runnable built with enabled true calls
                    // applyToggle(false).
                    activity.applyToggle(!enabled);
                    return;
                }
                return;
            default:
                if (!activity.ending && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.applyToggle(!enabled);
                    return;
                }
                return;
        }
    }
}
