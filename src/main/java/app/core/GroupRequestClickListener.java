/*
 * Click handler for one row in the group join request list. Constructor argument order picks the
 * mode. (request, activity) gives mode 1, which opens the requester's profile; (activity, request)
 * gives mode 0, which opens a detail dialog offering approve and reject.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;

public final class GroupRequestClickListener implements View.OnClickListener {
    public final int mode;
    public final GroupRequestsActivity activity;
    public final GroupJoinRequest holder;

    public GroupRequestClickListener(GroupJoinRequest groupJoinRequest, GroupRequestsActivity groupRequestsActivity) {
        this.mode = 1; this.holder = groupJoinRequest; this.activity = groupRequestsActivity;
    }

    public GroupRequestClickListener(GroupRequestsActivity groupRequestsActivity, GroupJoinRequest groupJoinRequest) {
        this.mode = 0; this.activity = groupRequestsActivity; this.holder = groupJoinRequest;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                GroupRequestsActivity activity = this.activity;
                GroupJoinRequest holder = this.holder;
                String message = holder.message;
                // The press animation plays before the lifecycle check, so it shows even when no
                // dialog follows.
                ViewEffects.animatePress(v);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // A blank message is replaced by a text naming the group.
                if (StringTools.isBlank(message)) {
                    message = activity.getString(R.string.group_requests_no_message, holder.groupName);
                }
                TaggedHolder dialog = DialogFactory.create(activity, holder.name, message, true);
                String string = activity.getString(R.string.group_requests_properties);
                dialog.addTextRow(string);
                String string2 = activity.getString(R.string.group_requests_approve);
                // Approve gets the green tint and its own confirm text; ApproveRejectAction mode 0
                // handles approve and mode 1 handles reject.
                TaggedHolder.addAction(dialog, R.drawable.ic_check, string2, false, Integer.valueOf(ContextCompat.getColor(activity, R.color.f_green)), activity.getString(R.string.group_requests_approve_confirm), new ApproveRejectAction(activity, holder, 0), 4);
                String string3 = activity.getString(R.string.group_requests_reject);
                TaggedHolder.addAction(dialog, R.drawable.ic_slash, string3, true, null, activity.getString(R.string.group_requests_reject_confirm), new ApproveRejectAction(activity, holder, 1), 8);
                dialog.showDialog();
                return;
            }
            default:
                GroupJoinRequest req = this.holder;
                // A userId of 0 or below opens nothing.
                if (req.userId > 0) {
                    this.activity.startActivity(new Intent(this.activity, ProfileActivity.class)
                            .putExtra("user_id", req.userId));
                }
                return;
        }
    }
}
