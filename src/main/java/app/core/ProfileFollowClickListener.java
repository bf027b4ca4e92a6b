package app.core;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.LiveStreamPlayerActivity;

/**
 * Follow button of the live player's user sheet: follows userId, or unfollows when following is
 * set, through api_follow.php. The button is disabled while the request runs; on success the
 * shared holder flips and the label follows it (2131958957 following, 2131958681 follow).
 */
public final class ProfileFollowClickListener implements View.OnClickListener {
    public final BooleanHolder following;
    public final int userId;
    public final LiveStreamPlayerActivity activity;
    public final MaterialButton button;

    public ProfileFollowClickListener(BooleanHolder following, int userId, LiveStreamPlayerActivity activity, MaterialButton button) {
        this.following = following;
        this.userId = userId;
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        SessionManager session = this.activity.session;
        String token = session != null ? session.getAuthToken() : null;
        // Without a token the tap does nothing.
        if (token == null || this.userId <= 0) {
            return;
        }
        final boolean wasFollowing = this.following.value;
        this.button.setEnabled(false);
        new FollowClient(token).sendAction(this.userId, (ok, followers, followingCount, message) -> {
            this.activity.runOnUiThread(() -> {
                this.button.setEnabled(true);
                if (Boolean.TRUE.equals(ok)) {
                    this.following.value = !wasFollowing;
                    this.button.setText(this.activity.getString(this.following.value ? 2131958957 : 2131958681));
                } else if (message != null) {
                    MessageBanner.showError(this.activity, (String) message);
                }
            });
            return UnitValue.INSTANCE;
        }, wasFollowing ? "unfollow" : "follow");
    }
}
