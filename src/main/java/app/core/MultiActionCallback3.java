/*
 * Two-argument callback whose meaning depends on action. Each branch casts target, extra and both
 * arguments to the types it expects and passes flag through. Branch 0 queues a group chat update
 * on the UI thread and deletes a file. Branch 1 posts an invite result to the invites activity's
 * handler. The default branch posts a JSON response and status code through the controller's
 * handler. Every branch returns UnitValue.INSTANCE.
 */
package app.core;

import android.view.View;

import java.io.File;

import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupInvitesActivity;

import org.json.JSONObject;

public final class MultiActionCallback3 implements ResultCallback4 {
    public final int action;
    public final Object target;
    public final Object extra;
    public final boolean flag;

    public MultiActionCallback3(Object target, Object extra, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int action = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        Object extra = this.extra;
        Object target = this.target;


        switch (action) {
            case 0:
                GroupChatSettingsActivity activity = (GroupChatSettingsActivity) target;
                File file = (File) extra;
                String major = (String) arg1;
                String media = (String) arg2;
                int defaultGroupId = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                // The update is only queued here, and the file is deleted right after.
                // GroupChatUpdateTask receives only the two strings, not the file.
                activity.runOnUiThread(new GroupChatUpdateTask(activity, major, flag, media));
                // Any exception thrown while deleting is caught, and the same unit result is
                // returned.
                try {
                    file.delete();
                    return unit;
                } catch (Exception exception) {
                    return unit;
                }
            case 1:
                GroupInvitesActivity invitesActivity = (GroupInvitesActivity) target;
                GroupInvite invite = (GroupInvite) extra;
                // Unboxing makes a null arg1 throw here.
                boolean accepted = (Boolean) arg1;
                String reason = (String) arg2;
                invitesActivity.handler.post(new DeferredUiTask(invitesActivity, invite, accepted, flag, reason));
                return unit;
            default:
                StaffTimesheetController controller = (StaffTimesheetController) target;
                View contextMenu = (View) extra;
                JSONObject response = (JSONObject) arg1;
                int statusCode = ((Integer) arg2).intValue();

                DeferredAction5 invocation = new DeferredAction5(controller, contextMenu, response, flag, statusCode);
                // The work goes to controller.handler, so it runs on that handler's thread and not
                // the caller's.
                controller.handler.post(new TaskRunnable2(controller, invocation, 12));
                return unit;
        }
    }
}
