/*
 * Click listener for the admin list screen whose mode picks the action: mode 0 closes the activity
 * and any other value reloads it.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.AdminListActivity;

public final class AdminListClickListener implements View.OnClickListener {
    public final int mode;
    public final AdminListActivity activity;

    public AdminListClickListener(AdminListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) activity.finish();
        else activity.refresh();
    }
}
