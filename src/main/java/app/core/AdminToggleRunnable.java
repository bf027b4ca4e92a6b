package app.core;

import me.velrator.friendstime.AdminDashboardActivity;

/**
 * Result of a ban (kind 0) or unban (kind 1) from the admin dashboard, on the main thread: a
 * banner, and on success the dashboard reloads so the user list shows the new state.
 */
public final class AdminToggleRunnable implements Runnable {
    public final boolean success;
    public final AdminDashboardActivity activity;
    public final int kind;

    public AdminToggleRunnable(boolean success, AdminDashboardActivity activity, int kind) {
        this.success = success;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdminDashboardActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean ban = this.kind == 0;
        if (this.success) {
            MessageBanner.showSuccess(activity, ban ? "User gesperrt" : "User entsperrt");
            activity.loadDashboard();
        } else {
            MessageBanner.showError(activity, ban ? "Sperren fehlgeschlagen" : "Entsperren fehlgeschlagen");
        }
    }
}
