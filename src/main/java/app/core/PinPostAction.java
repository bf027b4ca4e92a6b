package app.core;

import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;

/**
 * Mode 0 unpins the post; any other mode pins it. Both send the post_id form with the bearer
 * token (FriendsApi.postAuthorized); only the endpoint action differs.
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
        // Mode 0 unpins, any other mode pins; on success the profile loads again (the pinned
        // posts come with it), otherwise the server's message (or the generic error) is shown.
        String action = mode == 0 ? "unpin" : "pin";
        FormBody body = DrawableFactory.buildIntForm(post.postId, new FormBody.Builder(), "post_id");
        friendsApi.postAuthorized("https://social.example/ajax/pin_post.php?action=" + action, body, (ok, message) -> {
            profileActivity.runOnUiThread(() -> {
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return;
                }
                if (Boolean.TRUE.equals(ok)) {
                    profileActivity.reload();
                } else {
                    String text = message instanceof String && !StringUtils.isBlank((String) message)
                            ? (String) message : profileActivity.getString(me.velrator.friendstime.R.string.error_generic);
                    MessageBanner.showError(profileActivity, text);
                }
            });
            return UnitValue.INSTANCE;
        });
        // Always returns the unit value; the server result arrives later through the enqueued
        // callback.
        return unitValue;
    }
}
