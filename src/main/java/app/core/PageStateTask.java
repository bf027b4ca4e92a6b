package app.core;

import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;

/**
 * Runs on the page screen's main thread after a page request answered. Mode 0 follows a question
 * upvote, mode 1 a like of the page; flag is the server's answer (null when the request failed).
 * On success the changed part is loaded again, on failure a generic error is shown. Nothing
 * happens once the screen is gone.
 */
public final class PageStateTask implements Runnable {
    public final PageDetailActivity activity;
    public final Boolean flag;
    public final int mode;

    public PageStateTask(PageDetailActivity activity, Boolean flag, int mode) {
        this.activity = activity;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public void run() {
        PageDetailActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (this.flag == null) {
            MessageBanner.showError(activity, activity.getString(R.string.error_generic));
            return;
        }
        if (this.mode == 0) {
            // The question list shows the new vote counts.
            if (this.flag) {
                activity.loadQaList();
            } else {
                MessageBanner.showError(activity, activity.getString(R.string.error_generic));
            }
        } else {
            // The header (like count and state) comes with the page itself.
            activity.loadFirstPage();
        }
    }
}
