/*
 * Runnable that reports the outcome of a story action on StoriesViewerActivity, using allowed as
 * the success flag and kind to pick the action. Kind 0 shows a completed or failed banner, then
 * closes the activity on success or resumes the story on failure. Kind 1 shows the hidden message,
 * or the failure text, and resumes the story; any other kind does the same with the muted message.
 */
package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;

public final class StoriesViewerTask implements Runnable {
    public final int kind;
    public final StoriesViewerActivity activity;
    public final boolean allowed;

    public StoriesViewerTask(StoriesViewerActivity storiesViewerActivity, boolean allowed, int i) {
        this.kind = i;
        this.activity = storiesViewerActivity;
        this.allowed = allowed;
    }

    @Override
    public final void run() {
        int cond = this.kind;
        boolean bool = this.allowed;
        StoriesViewerActivity host = this.activity;
        switch (cond) {
            case 0:
                int i = StoriesViewerActivity.DEFAULT_INDEX;
                // Only kind 0 skips all work when the activity is finishing or destroyed. The
                // other kinds show their message and resume without this check.
                if (!host.isFinishing() && !host.isDestroyed()) {
                    if (bool) {
                        String doneText = host.getString(R.string.common_completed);
                        MessageBanner.showSuccess(host, doneText);
                        // On success the viewer closes instead of resuming, so resumeStory is not
                        // called on this path.
                        host.finish();
                        break;
                    } else {
                        String errorText = host.getString(R.string.err_could_not_complete_action);
                        MessageBanner.showError(host, errorText);
                        // On failure playback resumes, so the story does not stay paused after the
                        // error.
                        host.resumeStory();
                        break;
                    }
                }
                break;
            case 1:
                int i1 = StoriesViewerActivity.DEFAULT_INDEX;
                String hiddenMessage = bool ? host.getString(R.string.story_hidden) : host.getString(R.string.err_could_not_complete_action);
                MessageBanner.showWithDefaults(host, hiddenMessage, null, 0L, 12);
                host.resumeStory();
                break;
            default:
                int i2 = StoriesViewerActivity.DEFAULT_INDEX;
                String mutedMessage = bool ? host.getString(R.string.story_muted) : host.getString(R.string.err_could_not_complete_action);
                MessageBanner.showWithDefaults(host, mutedMessage, null, 0L, 12);
                host.resumeStory();
                break;
        }
    }
}
