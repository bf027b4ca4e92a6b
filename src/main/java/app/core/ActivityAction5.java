/*
 * Runs one of several operations on a PrivateInviteActivity, picked by the mode given at
 * construction, and returns UnitValue.INSTANCE in every case. Mode 0 closes the screen, mode 1
 * opens friends, modes 2 and 3 both reload the invite, mode 4 requests the user's own link, and
 * any other mode opens a web page chosen from inviteToken.
 */
package app.core;

import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.PrivateInviteActivity;

import okhttp3.Call;

public final class ActivityAction5 implements Action {

    public final int mode;

    public final PrivateInviteActivity activity;

    public ActivityAction5(PrivateInviteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        PrivateInviteActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.finish();
                return unitValue;

            case 1:
                activity.openFriends();
                return unitValue;

            case 2:
                activity.loadInvite();
                return unitValue;

            case 3:
                activity.loadInvite();
                return unitValue;

            case 4:
                activity.showLoading();
                // The earlier request stored in activity.call is cancelled before the new one
                // replaces it, so at most one my_link request from this screen stays pending.
                Call call = activity.call;
                if (call != null) {
                    call.cancel();
                }
                activity.call = ApiClient.getAsync(activity, "/ajax/api_private_invite.php?action=my_link", new PrivateInviteCallback(activity, 1));
                return unitValue;

            default:
                // An empty inviteToken picks the first string resource as the page title, and a
                // non-empty one picks the second.
                String title = activity.getString(activity.inviteToken.length() == 0 ? 2131962366 : 2131962388);
                title.getClass();

                String path = "/friends.php";
                // The join page is used only for a non-empty token that also matches tokenPattern;
                // a token that fails the pattern still opens /friends.php.
                if (activity.inviteToken.length() > 0 && PrivateInviteActivity.tokenPattern.matches(activity.inviteToken)) {
                    path = CommonUtils.concatTwo("/join.php?token=", activity.inviteToken);
                }

                AppUtils3.openWebPage(activity, path, title);
                return unitValue;
        }
    }
}
