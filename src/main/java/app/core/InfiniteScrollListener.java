/*
 * Asks the owning notifications fragment to load more items when the user nears or reaches the end
 * of its list. Both callbacks set the fragment's page field to 0 before calling loadMore().
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.NotificationsFragment;

public final class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final NotificationsFragment owner;

    public InfiniteScrollListener(NotificationsFragment notificationsFragment) {
        this.owner = notificationsFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        recyclerView.getClass();
        // State 1 is SCROLL_STATE_DRAGGING. A drag that starts when the list cannot scroll any
        // further down, such as a short list, still asks for more.
        if (newState == 1 && !recyclerView.canScrollVertically(1)) {
            NotificationsFragment notificationsFragment = this.owner;
            notificationsFragment.page = 0;
            notificationsFragment.loadMore();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager;
        recyclerView.getClass();
        // Only downward scrolls (positive dy) are checked, and only with a LinearLayoutManager.
        if (dy > 0 && (layoutManager = recyclerView.getLayoutManager()) != null) {
            LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
            // Loads when the last visible position is within five of the end of shownItems; for
            // example, with 20 items, from position 15 on. Every scroll event in that zone calls
            // loadMore() again.
            if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() >= this.owner.shownItems.size() - 5) {
                NotificationsFragment notificationsFragment = this.owner;
                notificationsFragment.page = 0;
                notificationsFragment.loadMore();
            }
        }
    }
}
