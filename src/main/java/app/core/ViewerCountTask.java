package app.core;

import me.velrator.friendstime.AdminPagesMenuActivity;

/**
 * Applies the admin notification answer on the UI thread (kind 0, the only kind made): the open
 * team inbox count (-1 when unknown) for the badge, and whether the two-factor notice is shown,
 * then rebuilds the menu. Nothing happens once the screen is closing.
 */
public final class ViewerCountTask implements Runnable {
    public final AdminPagesMenuActivity activity;
    public final int total;
    public final boolean twoFactorMissing;
    public final int kind;

    public ViewerCountTask(AdminPagesMenuActivity activity, int total, boolean twoFactorMissing, int kind) {
        this.activity = activity;
        this.total = total;
        this.twoFactorMissing = twoFactorMissing;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdminPagesMenuActivity menu = this.activity;
        if (menu.isFinishing() || menu.isDestroyed()) {
            return;
        }
        menu.pendingCount = this.total;
        menu.pinNoticeShown = this.twoFactorMissing;
        menu.rebuildList();
    }
}
