package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Runs on the viewer's main thread once the answer to a story sticker was sent
 * (StoriesViewerCallback 2, kind 1): a failed send is reported, and the story, paused while the
 * sticker was answered, plays on either way. A viewer that is already closing is left alone.
 */
public final class StoriesResultRunnable implements Runnable {
    public final StoriesViewerActivity activity;
    public final boolean success;
    public final int kind;

    public StoriesResultRunnable(StoriesViewerActivity activity, boolean success, int kind) {
        this.activity = activity;
        this.success = success;
        this.kind = kind;
    }

    @Override
    public final void run() {
        StoriesViewerActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!this.success) {
            MessageBanner.showError(activity, activity.getString(R.string.error_generic));
        }
        activity.resumeStory();
    }
}
