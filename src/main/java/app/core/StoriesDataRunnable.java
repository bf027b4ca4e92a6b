package app.core;

import java.util.Map;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Shows a story's reactions on the viewer's main thread (StoriesViewerCallback 0 and 1): the
 * viewer's own reaction (key, may be null) and the counts per emoji. Both modes do the same; a
 * viewer that is already closing is left alone.
 */
public final class StoriesDataRunnable implements Runnable {
    public final StoriesViewerActivity activity;
    public final String key;
    public final Map counts;
    public final int mode;

    public StoriesDataRunnable(StoriesViewerActivity activity, String key, Map counts, int mode) {
        this.activity = activity;
        this.key = key;
        this.counts = counts;
        this.mode = mode;
    }

    @Override
    public final void run() {
        StoriesViewerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed() || this.counts == null) {
            return;
        }
        activity.updateReactionUi(this.key, this.counts);
    }
}
