/*
 * Turns two-argument results into work posted on the activity's mainHandler, so the activity is
 * updated on that handler's thread and not on the caller's.
 */
package app.core;

import java.util.Map;

import me.velrator.friendstime.StoriesViewerActivity;

public final class StoriesViewerCallback implements ResultCallback4 {
    /**
     * Selects the branch. Ids 0 and 1 pass a map and a key on to StoriesDataRunnable with the same
     * number, and any other id unboxes first as a Boolean.
     */
    public final int id;
    public final StoriesViewerActivity activity;

    public StoriesViewerCallback(StoriesViewerActivity storiesViewerActivity, int id) {
        this.id = id;
        this.activity = storiesViewerActivity;
    }

    /**
     * Returns UnitValue.INSTANCE after posting. In the default branch, second is ignored and
     * StoriesResultRunnable kind 1 receives the flag.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.id) {
            case 0: {
                Map map = (Map) first;
                String key = (String) second;
                this.activity.mainHandler.post(new StoriesDataRunnable(this.activity, key, map, 0));
                return UnitValue.INSTANCE;
            }
            case 1: {
                Map map = (Map) first;
                String key = (String) second;
                this.activity.mainHandler.post(new StoriesDataRunnable(this.activity, key, map, 1));
                return UnitValue.INSTANCE;
            }
            default: {
                boolean booleanValue = (Boolean) first;
                this.activity.mainHandler.post(new StoriesResultRunnable(this.activity, booleanValue, 1));
                return UnitValue.INSTANCE;
            }
        }
    }
}
