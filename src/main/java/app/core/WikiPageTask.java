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
                WikiActivity activity = this.activity;
                int i = this.pageId;
                if (i == activity.requestCounter) {
                    activity.setLoading(false);
                    activity.showErrorState();
                    return;
                }
                return;
            case 1:
                WikiActivity activity1 = this.activity;
                int i1 = this.pageId;
                if (i1 == activity1.requestCounter) {
                    activity1.setLoading(false);
                    activity1.showErrorState();
                    return;
                }
                return;
            case 2:
                WikiActivity activity2 = this.activity;
                int i2 = this.pageId;
                if (i2 == activity2.requestCounter) {
                    activity2.setLoading(false);
                    activity2.showErrorState();
                    return;
                }
                return;
            case 3:
                WikiActivity activity3 = this.activity;
                int i3 = this.pageId;
                if (i3 == activity3.requestCounter) {
                    activity3.setLoading(false);
                    activity3.showErrorState();
                    return;
                }
                return;
            case 4:
                WikiActivity.finishRequestIfCurrent(this.activity, this.pageId);
                return;
            case 5:
                WikiActivity.finishRequestIfCurrent(this.activity, this.pageId);
                return;
            case 6:
                WikiActivity.finishRequestIfCurrent(this.activity, this.pageId);
                return;
            default:
                WikiActivity.finishRequestIfCurrent(this.activity, this.pageId);
                return;
        }
    }

    public WikiPageTask(WikiActivity activity, int pageId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.pageId = pageId;
    }
}
