package app.core;

import me.velrator.friendstime.WikiActivity;

public final class WikiPageTask implements Runnable {
    public final int mode;
    public final int pageId;
    public final WikiActivity activity;

    public WikiPageTask(int pageId, WikiActivity activity, int mode) {
        this.mode = mode;
        this.pageId = pageId;
        this.activity = activity;
    }

    @Override public final void run() {
        switch (this.mode) {
            case 0:
                // A failure of the current request ends loading and shows the error state; a
                // superseded request is ignored.
                WikiActivity.onRequestFailed(this.activity, this.pageId);
                return;
            case 1:
                // A failure of the current request ends loading and shows the error state; a
                // superseded request is ignored.
                WikiActivity.onRequestFailed(this.activity, this.pageId);
                return;
            case 2:
                // A failure of the current request ends loading and shows the error state; a
                // superseded request is ignored.
                WikiActivity.onRequestFailed(this.activity, this.pageId);
                return;
            case 3:
                // A failure of the current request ends loading and shows the error state; a
                // superseded request is ignored.
                WikiActivity.onRequestFailed(this.activity, this.pageId);
                return;
            case 4:
                finishRequestIfCurrent();
                return;
            case 5:
                finishRequestIfCurrent();
                return;
            case 6:
                finishRequestIfCurrent();
                return;
            default:
                finishRequestIfCurrent();
                return;
        }
    }

    public WikiPageTask(WikiActivity activity, int pageId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pageId = pageId;
    }

    /** Ends loading once the current request is done; a superseded request changes nothing. */
    private void finishRequestIfCurrent() {
        if (this.pageId == this.activity.getRequestCounter()) {
            this.activity.setLoading(false);
        }
    }
}
