/*
 * Carries one deferred step of a StoriesViewerActivity as a Runnable. Its kind, message and
 * activity are fixed at construction.
 */
package app.ui;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Runs one stories-viewer step. Kind 0 opens the story link named by message. Any other kind shows
 * message as a toast and closes the viewer.
 */
public final class StoryViewerTask implements Runnable {
    public final int kind;
    public final StoriesViewerActivity activity;
    public final String message;

    /**
     * The arguments come in the order kind, message, activity.
     */
    public StoryViewerTask(int i, String str, StoriesViewerActivity storiesViewerActivity) {
        this.kind = i;
        this.activity = storiesViewerActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = StoriesViewerActivity.REQUEST_CODE;
                this.activity.openLink(this.message);
                return;
            default:
                int i2 = StoriesViewerActivity.REQUEST_CODE;
                StoriesViewerActivity storiesViewerActivity = this.activity;
                // A late run on a finishing or destroyed viewer does nothing, so no toast and no
                // second finish().
                if (storiesViewerActivity.isFinishing() || storiesViewerActivity.isDestroyed()) {
                    return;
                }
                String message = this.message;
                ToastHelper.show(storiesViewerActivity, message, null, 0L, 12);
                // The toast is shown before finish(), while the activity is still usable as a
                // context.
                storiesViewerActivity.finish();
                return;
        }
    }
}
