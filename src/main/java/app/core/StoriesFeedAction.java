/*
 * Action bound to the stories feed screen: kind 0 reloads the feed through loadFeed. Any other
 * kind starts StoryCreateActivity with an intent that carries no extras. Both paths return
 * UnitValue.INSTANCE.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoryCreateActivity;

public final class StoriesFeedAction implements Action {
    public final int kind;
    public final StoriesFeedActivity activity;

    public StoriesFeedAction(StoriesFeedActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        StoriesFeedActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.loadFeed();
                return unit;
            default:
                activity.startActivity(new Intent(activity, StoryCreateActivity.class));
                return unit;
        }
    }
}
