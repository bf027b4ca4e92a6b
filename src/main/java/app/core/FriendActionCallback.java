/*
 * No-argument callback run for a friend action on a profile screen; the constructor used fixes the
 * mode. The (activity, token, friend) constructor gives mode 0, which blocks the friend's user id
 * through UserBlocker. The (token, friend, activity) constructor gives mode 1, which posts a
 * friend removal request. Either way invoke returns UnitValue.INSTANCE at once, and the result
 * arrives later through the callback passed on.
 */
package app.core;

import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;
import app.ui.NoArgCallback;

public final class FriendActionCallback implements NoArgCallback {
    public final int mode;
    public final String token;
    public final UserProfile friend;
    public final ProfileActivity activity;

    public FriendActionCallback(String token, UserProfile friend, ProfileActivity activity) {
        this.mode = 1;
        this.token = token;
        this.friend = friend;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        ProfileActivity activity = this.activity;
        UserProfile friend = this.friend;
        String token = this.token;

        switch (mode) {
            case 0:
                int flag = ProfileActivity.FLAG_NONE;
                UserBlocker blocker = new UserBlocker(activity, token);
                int otherId = friend.userId;
                CallbackDispatcher7 result = new CallbackDispatcher7(activity, friend, 17);
                UserBlocker.blockUser(blocker, otherId, result);
                return unit;
            default:
                int userId = friend.userId;
                ProfileActionHandler callback = new ProfileActionHandler(activity, 5);
                // The friend's id goes in the form field friend_id of a POST carrying the token;
                // ApiResponseParser kind 10 parses the reply and hands it to ProfileActionHandler
                // kind 5.
                HttpClient.enqueueRequest(HttpClient.buildRequest("https://social-app.example/ajax/api_friends.php?action=remove", token, "POST",
                        JsonFieldReader.addIntField(userId, new FormBody.Builder(), "friend_id")), new ApiResponseParser(10, callback));
                return unit;
        }
    }

    public FriendActionCallback(ProfileActivity activity, String token, UserProfile friend) {
        this.mode = 0;
        this.activity = activity;
        this.token = token;
        this.friend = friend;
    }
}
