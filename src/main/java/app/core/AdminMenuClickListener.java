/*
 * Handles clicks in the admin pages menu, with the branch picked by kind. Kind 0 opens
 * TwoFactorActivity and ignores any failure to start it. Any other kind clears the recent pages
 * and rebuilds the list.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.TwoFactorActivity;

public final class AdminMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final AdminPagesMenuActivity activity;

    public AdminMenuClickListener(AdminPagesMenuActivity adminPagesMenuActivity, int kind) {
        this.kind = kind;
        this.activity = adminPagesMenuActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AdminPagesMenuActivity adminPagesMenuActivity = this.activity;
                try {
                    adminPagesMenuActivity.startActivity(new Intent(adminPagesMenuActivity, TwoFactorActivity.class));
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                // The in-memory list and the stored "zuletzt" key are both cleared before
                // rebuildList runs, so the rebuild never sees the old pages.
                this.activity.recentPages = EmptyList.INSTANCE;
                this.activity.getPrefs().edit().remove("zuletzt").apply();
                this.activity.rebuildList();
                return;
        }
    }
}
