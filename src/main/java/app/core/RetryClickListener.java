package app.core;

import android.view.View;

import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FriendActivityActivity;

/**
 * The retry action of a screen's empty or error state: loads the screen's list again.
 * FollowedHashtagsActivity (kinds 0 and 1) reloads its hashtags, FriendActivityActivity (kinds 1
 * and 2) starts its list again from the first page.
 */
public final class RetryClickListener implements View.OnClickListener, Action {
    public final Object target;
    public final int kind;

    public RetryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        invoke();
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        if (target instanceof FollowedHashtagsActivity) {
            FollowedHashtagsActivity activity = (FollowedHashtagsActivity) target;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.loadHashtags();
            }
        } else if (target instanceof FriendActivityActivity) {
            FriendActivityActivity activity = (FriendActivityActivity) target;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.refresh();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
