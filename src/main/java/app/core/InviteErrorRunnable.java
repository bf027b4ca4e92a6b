package app.core;

import android.widget.Toast;

import me.velrator.friendstime.FriendInviteActivity;
import me.velrator.friendstime.R;

/**
 * Posted by InviteCallback when a referral request failed. kind 0-2: the stats request (action
 * stats) failed by network (0), came back empty (1) or could not be read (2); the error stands
 * where the code would. kind 3-5: the share-text request came back empty (3), could not be read
 * (4) or failed by network (5); the share action is released for another try and a toast says so.
 */
public final class InviteErrorRunnable implements Runnable {
    public final FriendInviteActivity activity;
    public final int kind;

    public InviteErrorRunnable(FriendInviteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FriendInviteActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        int kind = this.kind;
        int textRes = (kind == 0 || kind == 5) ? R.string.error_network : R.string.common_error_body;
        String text = activity.getString(textRes);
        if (kind <= 2) {
            FriendInviteActivity.showCode(activity, text);
        } else {
            activity.loading = false;
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
