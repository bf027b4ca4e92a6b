/*
 * Runnable bound to an AdminListActivity: mode 0 refreshes the list, and any other mode shows an
 * error banner.
 */
package app.core;

import me.velrator.friendstime.AdminListActivity;

public final class AdminListTask implements Runnable {

    public final int mode;

    public final AdminListActivity activity;

    public AdminListTask(AdminListActivity adminListActivity, int i) {
        this.mode = i;
        this.activity = adminListActivity;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AdminListActivity listActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = AdminListActivity.$stable;
                listActivity.refresh();
                return;
            default:
                // Every mode other than 0 takes this branch.
                MessageBanner.showError(listActivity, "");
                return;
        }
    }
}
