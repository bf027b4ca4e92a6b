package app.core;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * mode 0 is the viewer's long press: it holds the story (StoryTouchListener posts it 180 ms after
 * a touch goes down); any other value reports a load error and stops loading.
 */
public final class StoriesViewerTask2 implements Runnable {
    public final int mode;
    public final StoriesViewerActivity activity;

    public StoriesViewerTask2(StoriesViewerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        int mode = this.mode;
        StoriesViewerActivity activity = this.activity;

        switch (mode) {
            case 0:
                activity.pauseStory();
                return;
            default:
                // The banner is shown only while the activity is alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String errorMessage = activity.getString(2131962245);
                    errorMessage.getClass();
                    MessageBanner.showError(activity, errorMessage);
                }

                // Playback, paused for the sticker answer, goes on (resumeStory itself does
                // nothing once the activity is finishing).
                activity.resumeStory();
        }
    }
}
