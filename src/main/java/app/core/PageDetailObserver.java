/*
 * Watches a RecyclerView adapter and, each time items are removed, posts a PageDetailTask built
 * with argument 2 to the activity's main handler.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.PageDetailActivity;

public final class PageDetailObserver extends RecyclerView.AdapterDataObserver {
    public final PageDetailActivity activity;

    public PageDetailObserver(PageDetailActivity pageDetailActivity) {
        this.activity = pageDetailActivity;
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        PageDetailActivity pageDetailActivity = this.activity;
        pageDetailActivity.mainHandler.post(new PageDetailTask(pageDetailActivity, 2));
    }
}
