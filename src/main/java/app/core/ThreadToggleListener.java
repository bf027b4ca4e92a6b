package app.core;

import android.view.View;

import me.velrator.friendstime.PostDetailActivity;

/**
 * The toggle row of a reply thread in PostDetailAdapter: the collapse row takes the thread out of
 * the activity's expanded threads (PostDetailActivity.selected), the expand row puts it in; the
 * list is then rebound (updateList).
 */
public final class ThreadToggleListener implements View.OnClickListener {
    public final boolean collapse;
    public final PostDetailActivity activity;
    public final int threadId;

    public ThreadToggleListener(boolean collapse, PostDetailActivity activity, int threadId) {
        this.collapse = collapse;
        this.activity = activity;
        this.threadId = threadId;
    }

    @Override
    public final void onClick(View view) {
        if (this.collapse) {
            this.activity.selected.remove(Integer.valueOf(this.threadId));
        } else {
            this.activity.selected.add(Integer.valueOf(this.threadId));
        }
        this.activity.updateList(null);
    }
}
