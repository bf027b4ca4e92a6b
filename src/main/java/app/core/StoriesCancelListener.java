/*
 * When a dialog shown over the story viewer is cancelled, for example by a back press or a touch
 * outside it, story playback resumes in the viewer.
 */
package app.core;

import android.content.DialogInterface;

import me.velrator.friendstime.StoriesViewerActivity;

public final class StoriesCancelListener implements DialogInterface.OnCancelListener {
    public final StoriesViewerActivity activity;

    public StoriesCancelListener(StoriesViewerActivity context) {
        this.activity = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        int i = StoriesViewerActivity.defaultMode;
        this.activity.resumeStory();
    }
}
