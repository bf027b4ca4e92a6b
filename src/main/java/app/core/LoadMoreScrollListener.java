/*
 * Asks for the next page when a RecyclerView is scrolled down near the end of its list. On each
 * downward scroll it checks, in order, that no load is running and that more data exists. It then
 * needs a LinearLayoutManager with items and a visible position, and calls loadMore once the shown
 * fraction reaches 0.80.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener
        extends RecyclerView.OnScrollListener {

    public final FeedRefreshAction isLoading;
    public final FeedRefreshAction hasMore;
    public final FeedRefreshAction loadMore;
    public final float loadMoreThreshold =
            0.80f;

    public LoadMoreScrollListener(
            FeedRefreshAction isLoading,
            FeedRefreshAction hasMore,
            FeedRefreshAction loadMore
    ) {

        this.isLoading = isLoading;
        this.hasMore = hasMore;
        this.loadMore = loadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.getClass();

        // Upward and zero scrolls return at once, including the 0,0 call RecyclerView makes after
        // a layout pass.
        if (dy <= 0) {
            return;
        }

        // While isLoading reports true, repeated scroll events do not call loadMore again.
        if ((boolean) isLoading.invoke()) {
            return;
        }

        if (!((Boolean) hasMore.invoke()).booleanValue()) {
            return;
        }

        RecyclerView.LayoutManager layoutManager =
                recyclerView.getLayoutManager();

        // Only LinearLayoutManager and its subclasses are handled; any other manager disables
        // paging.
        LinearLayoutManager linearLayout = (layoutManager instanceof LinearLayoutManager)
                ? (LinearLayoutManager) layoutManager
                : null;

        if (linearLayout == null) {
            return;
        }

        int itemCount =
                linearLayout.getItemCount();

        if (itemCount <= 0) {
            return;
        }

        int lastVisible = linearLayout.findLastVisibleItemPosition();

        if (lastVisible < 0) {
            return;
        }
        // For example, 20 items with position 15 last visible gives 16 / 20 = 0.80, which
        // triggers; position 14 gives 0.75 and does not.
        float progress = (float) (lastVisible + 1) / (float) itemCount;

        if (progress >= loadMoreThreshold) {
            loadMore.invoke();
        }
    }
}
