package app.core;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * mode 0 refreshes stories; any other value reports a load error and stops loading.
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
                int limit = StoriesViewerActivity.STORIES_VIEWER_LIMIT;
                activity.refreshStories();
                return;
            default:
                limit = StoriesViewerActivity.STORIES_VIEWER_LIMIT;
                // The banner is shown only while the activity is alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    String errorMessage = activity.getString(2131962245);
                    errorMessage.getClass();
                    MessageBanner.showError(activity, errorMessage);
                }

                // stopLoading runs even when the activity is finishing, so the loading state is
                // always cleared.
                activity.stopLoading();
        }
    }
}
