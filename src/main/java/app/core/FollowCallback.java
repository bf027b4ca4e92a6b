package app.core;

import android.app.Activity;
import android.os.Handler;

import com.google.android.material.button.MaterialButton;

/**
 * Result of a follow/unfollow toggle (FollowClient.sendAction): the follow flag was flipped and
 * the button disabled before the request. On the handler's thread the button is enabled again; a
 * failed request flips the flag back, relabels the button and shows the server's message.
 */
public final class FollowCallback implements QuadCallback {
    public final Handler handler;
    public final MaterialButton button;
    public final BooleanHolder following;
    public final Activity activity;

    public FollowCallback(Handler handler, MaterialButton button, BooleanHolder following, Activity activity) {
        this.handler = handler;
        this.button = button;
        this.following = following;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object ok, Object followers, Object followingCount, Object message) {
        final boolean success = Boolean.TRUE.equals(ok);
        final String text = (String) message;
        handler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            button.setEnabled(true);
            if (!success) {
                following.value ^= true;
                FollowButtons.update(button, activity, following);
                if (text != null && !text.isEmpty()) {
                    MessageBanner.showError(activity, text);
                }
            }
        });
        return UnitValue.INSTANCE;
    }
}
