/*
 * Shows the outcome of an admin dashboard action as a banner and then reloads the dashboard. The
 * success text depends on mode, but the failure text is the same in every mode. The object is
 * built with the result and the activity, and is then run once.
 */
package app.core;

import me.velrator.friendstime.AdminDashboardActivity;

public final class BlockResultRunnable implements Runnable
{
    public final int mode;
    public final boolean success;
    public final AdminDashboardActivity activity;

    public BlockResultRunnable(final boolean success, final AdminDashboardActivity activity, final int mode) {
        this.mode = mode;
        this.success = success;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final int mode = this.mode;
        final AdminDashboardActivity activity = this.activity;
        final boolean success = this.success;
        // Only mode 0 has its own case, so every other value, not only 1, shows "Entsperrt" on
        // success.
        switch (mode) {
            default: {
                if (success == true) {
                    final String s = "Entsperrt";
                    MessageBanner.showSuccess(activity, s);
                }
                else {
                    final String s2 = "Fehler";
                    MessageBanner.showError(activity, s2);
                }
                // The reload runs after both success and failure, so the dashboard is refreshed
                // whether or not the action worked.
                activity.loadDashboard();
                return;
            }
            case 0: {
                if (success == true) {
                    final String s3 = "Gesperrt";
                    MessageBanner.showSuccess(activity, s3);
                }
                else {
                    final String s4 = "Fehler";
                    MessageBanner.showError(activity, s4);
                }
                activity.loadDashboard();
                return;
            }
        }
    }
}
