package app.core;

import android.content.DialogInterface;

import me.velrator.friendstime.StoriesViewerActivity;

/**
 * Every variant behaves the same way: dismissing the dialog resumes the story in the
 * viewer. The variant value does not change the outcome.
 */
public final class StoriesDismissListener implements DialogInterface.OnDismissListener {

    public final int variant;
    public final StoriesViewerActivity activity;

    public StoriesDismissListener(StoriesViewerActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        StoriesViewerActivity activity = this.activity;
        switch (this.variant) {
            case 0: {
                int state = StoriesViewerActivity.VIEWER_STATE;
                activity.resumeStory();
                return;
            }
            case 1: {
                int state = StoriesViewerActivity.VIEWER_STATE;
                activity.resumeStory();
                return;
            }
            default: {
                int state = StoriesViewerActivity.VIEWER_STATE;
                activity.resumeStory();
                return;
            }
        }
    }
}
