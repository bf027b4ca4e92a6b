package app.core;

import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Mode 0 unpins the post; any other mode pins it. Both send the post_id form with the bearer
 * token, and only the endpoint action and the callback codes differ.
 */
public final class PinPostAction implements Action {
    public final int mode;
    public final FriendsApi client;
    public final Post post;
    public final ProfileActivity activity;

    public PinPostAction(FriendsApi client, Post post, ProfileActivity activity, int mode) {
        this.mode = mode;
        this.client = client;
        this.post = post;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        ProfileActivity profileActivity = this.activity;
        Post post = this.post;
        FriendsApi friendsApi = this.client;
        switch (mode) {
            case 0: {
                int flags = ProfileActivity.FLAG_NONE;
                int postId = post.postId;
                ProfileActivityLoadProfile onDone = new ProfileActivityLoadProfile(profileActivity, 6);
                FormBody body = DrawableFactory.buildIntForm(postId, new FormBody.Builder(), "post_id");
                Request.Builder builder = AppHelpers5.newRequestBuilder("https://social.example/ajax/pin_post.php?action=unpin");
                Request request = RequestFactory.buildAuthorizedPost("Bearer ", friendsApi.token, builder, "Authorization", body);
                friendsApi.httpClient().newCall(request).enqueue(new DispatchCallback(5, onDone));
                break;
            }
            default: {
                int flags = ProfileActivity.FLAG_NONE;
                int postId = post.postId;
                ProfileActivityLoadProfile onDone = new ProfileActivityLoadProfile(profileActivity, 5);
                FormBody body = DrawableFactory.buildIntForm(postId, new FormBody.Builder(), "post_id");
                Request.Builder builder = AppHelpers5.newRequestBuilder("https://social.example/ajax/pin_post.php?action=pin");
                Request request = RequestFactory.buildAuthorizedPost("Bearer ", friendsApi.token, builder, "Authorization", body);
                friendsApi.httpClient().newCall(request).enqueue(new DispatchCallback(2, onDone));
                break;
            }
        }
        // Always returns the unit value; the server result arrives later through the enqueued
        // callback.
        return unitValue;
    }
}
