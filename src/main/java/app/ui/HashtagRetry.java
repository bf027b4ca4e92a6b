package app.ui;

import app.core.Action;

import kotlin.Unit;

import me.velrator.friendstime.HashtagDetailActivity;

/**
 * The button action of the hashtag screen's empty state (UiTaskRunner): kind 0 is the retry after
 * a failed load, kind 1 the action of an empty result. Both load the hashtag's posts again, and
 * only while the screen is still alive.
 */
public final class HashtagRetry implements Action {
    public final HashtagDetailActivity activity;
    public final int kind;

    public HashtagRetry(HashtagDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        HashtagDetailActivity activity = this.activity;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.loadHashtag();
        }
        return Unit.INSTANCE;
    }
}
