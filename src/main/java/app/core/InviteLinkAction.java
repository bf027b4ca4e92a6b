/*
 * One Action class that runs one of three steps for a group invite link, picked by mode. Mode 0
 * asks for confirmation in an options dialog when the activity is still alive, and hands the
 * dialog a new instance built with the five-argument constructor, which always sets mode 1. Mode 1
 * sends a revoke_invite_link request for the group and link. Any other mode opens
 * InviteLinkDialogs.showGroupActions. Every branch returns UnitValue.INSTANCE.
 */
package app.core;


import app.ui.FtUtils;
import android.app.Activity;

import okhttp3.FormBody;

public final class InviteLinkAction implements Action {
    public final int mode;
    public final AdminClient groupApi;
    public final int groupId;
    public final GroupInviteLink link;
    public final Activity activity;
    public final String token;

    public InviteLinkAction(int groupId, Activity activity, AdminClient groupApi, GroupInviteLink link, String token) {
        this.mode = 1;
        this.groupApi = groupApi;
        this.groupId = groupId;
        this.link = link;
        this.activity = activity;
        this.token = token;
    }

    public InviteLinkAction(Activity activity, AdminClient groupApi, int groupId, String token, GroupInviteLink link, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.groupApi = groupApi;
        this.groupId = groupId;
        this.token = token;
        this.link = link;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // A finishing or destroyed activity gets no dialog, and the call still returns
                // normally.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    Activity activity = this.activity;
                    String string = activity.getString(2131965661);
                    String stringOrDefault = AppHelpers2.getStringOrDefault(2131965660, activity, string);
                    String string2 = this.activity.getString(2131965659);
                    FtUtils.showOptionsDialog(activity, string, stringOrDefault, string2, this.activity.getString(2131954616), null, true, false, null, new InviteLinkAction(this.groupId, this.activity, this.groupApi, this.link, this.token), 416);
                }
                return UnitValue.INSTANCE;
            case 1:
                int i = this.link.id;
                AdminClient groupApi3 = this.groupApi;
                int i2 = this.groupId;
                ActivityAction6 activityAction6 = new ActivityAction6(this.activity, groupApi3, i2, this.token, 0);
                // The form carries group_id and is passed, with the link id and the name link_id,
                // to DrawableFactory.addIdField before posting.
                FormBody build = DrawableFactory.addIdField(i, new FormBody.Builder().add("group_id", String.valueOf(i2)), "link_id");
                String buildUrl = AdminClient.buildUrl("revoke_invite_link");
                // The JSON reply goes to JsonResponseHandler3 (code 8), which receives an
                // ActivityAction6 built for this activity, client, group and token.
                groupApi3.sendRequest(buildUrl, build, new JsonResponseHandler3(groupApi3, activityAction6, 8));
                return UnitValue.INSTANCE;
            default:
                int i3 = this.groupId;
                String str = this.token;
                InviteLinkDialogs.showGroupActions(i3, this.activity, this.groupApi, this.link, str);
                return UnitValue.INSTANCE;
        }
    }
}
