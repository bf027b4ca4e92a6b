/*
 * Maps an int code to one action of a group detail screen. Every code returns UnitValue.INSTANCE
 * except 0, which builds and returns an AuthHttpClient, so a caller using code 0 must treat the
 * result as that client.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupRequestsActivity;

public final class GroupDetailAction2 implements Action {
    public final int action;

    public final GroupDetailActivity activity;

    public GroupDetailAction2(GroupDetailActivity groupDetailActivity, int i) {
        this.action = i;
        this.activity = groupDetailActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue result = UnitValue.INSTANCE;
        GroupDetailActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                SessionManager session = activity.session;
                String token = session.getToken();
                // A missing token becomes an empty string, so the client is still created when the
                // session holds no token.
                String value = token == null ? "" : token;
                return new AuthHttpClient(value);
            }
            case 1: // "leave group" option of the sheet: a member gets the leave confirmation
                activity.onJoinClicked();
                return result;
            case 2:
                activity.respondToInvite(false);
                return result;
            case 3:
                activity.respondToInvite(true);
                return result;
            case 4:
                activity.startActivity(new Intent(activity, GroupRequestsActivity.class));
                return result;
            // Codes 5, 6 and 7 all open the member list.
            case 5:
                activity.openMembers();
                return result;
            case 6:
                activity.openMembers();
                return result;
            case 7:
                activity.openMembers();
                return result;
            case 8:
                activity.finish();
                return result;
            // Any code outside 0 to 8, negative ones included, reloads.
            default:
                activity.reload();
                return result;
        }
    }
}
