/*
 * Shows one of two empty states inside the given layout, with a retry action wired to a
 * GroupDetailTask. Mode 0 shows the empty-group texts and task code 3. Any other mode shows the
 * no-access texts and task code 4. Neither mode does anything once the activity is finishing or
 * destroyed, so a late post to a closing screen is ignored.
 */
package app.core;

import android.widget.LinearLayout;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;
import app.ui.FtUtils;

public final class GroupDialogRunnable implements Runnable {

    /**
     * Mode 0 picks the empty-group state, and any other value picks the no-access state.
     */
    public final int mode;
    public final GroupDetailActivity activity;

    public final LinearLayout layout;
    public final TaggedHolder presenter;

    public GroupDialogRunnable(GroupDetailActivity groupDetailActivity, LinearLayout linearLayout, TaggedHolder taggedHolder, int i) {
        this.mode = i;
        this.activity = groupDetailActivity;
        this.layout = linearLayout;
        this.presenter = taggedHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        TaggedHolder taggedHolder = this.presenter;
        GroupDetailActivity groupDetailActivity = this.activity;
        switch (i) {
            case 0:
                if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                    int unset = EmptyStateView.UNSET;
                    String title = groupDetailActivity.getString(R.string.empty_state_group_title);
                    String message = groupDetailActivity.getString(R.string.empty_state_group_body);
                    String actionText = groupDetailActivity.getString(R.string.empty_state_action_retry);
                    GroupDetailTask task = new GroupDetailTask(taggedHolder, groupDetailActivity, 3);
                    // The retry task holds the shared holder and the activity. Both states use the
                    // same group drawable and retry label.
                    FtUtils.showEmptyState(this.layout, R.drawable.ic_empty_group, title, message, actionText, task);
                    return;
                }
                return;
            default:
                if (groupDetailActivity.isFinishing() || groupDetailActivity.isDestroyed()) {
                    return;
                }
                int unset = EmptyStateView.UNSET;
                String title = groupDetailActivity.getString(R.string.empty_state_noaccess_title);
                String message = groupDetailActivity.getString(R.string.empty_state_noaccess_group_body);
                String actionText = groupDetailActivity.getString(R.string.empty_state_action_retry);
                GroupDetailTask task = new GroupDetailTask(taggedHolder, groupDetailActivity, 4);
                FtUtils.showEmptyState(this.layout, R.drawable.ic_empty_group, title, message, actionText, task);
                return;

        }
    }
}
