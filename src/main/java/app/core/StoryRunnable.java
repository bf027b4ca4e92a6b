/*
 * Runs one of two story-viewer steps wherever it is posted. Kind 0 passes message to loadStory.
 * Any other kind shows message as a banner and moves on to the next story.
 */
package app.core;

import me.velrator.friendstime.StoriesViewerActivity;

public final class StoryRunnable implements Runnable {
    public final int kind;
    public final StoriesViewerActivity activity;
    public final String message;

    public StoryRunnable(int kind, String message, StoriesViewerActivity actCtx) {
        this.kind = kind;
        this.activity = actCtx;
        this.message = message;
    }
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                int i = StoriesViewerActivity.DEFAULT_MODE;
                activity.loadStory(message);
                return;
            default:
                int i2 = StoriesViewerActivity.DEFAULT_MODE;
                StoriesViewerActivity activity = this.activity;
                // Skipped once the screen is finishing or destroyed, because the runnable may run
                // after the viewer has closed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    MessageBanner.showWithDefaults(activity, message, null, 0L, 12);
                    activity.nextStory();
                }
                return;
        }
    }
}
