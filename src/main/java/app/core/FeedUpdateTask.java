package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.HomeFragment;

/**
 * Applies one answered feed page on the main thread: the posts (without the ones the user hid) go
 * into the list, replacing it on a reset, and the paging state (offset, cursor, more pages) moves
 * on. A failed page (posts null) leaves the list; when nothing is listed, the empty view shows the
 * offline state after a network failure and the plain feed state otherwise.
 */
public final class FeedUpdateTask implements Runnable {
    public final HomeFragment fragment;
    public final List posts;
    public final boolean reset;
    /** How many posts the server consumed for this page, or -1 when it did not say. */
    public final int consumed;
    /** The offset the server gave for the next page, or -1 when it did not say. */
    public final int nextOffset;
    /** The offset this page was asked for with. */
    public final int offset;
    /** The cursor for the next page ("" for none), or null when the server did not say. */
    public final String cursor;
    public final Boolean serverHasMore;
    /** True when the request itself failed (no answer), false when the server answered. */
    public final boolean networkError;
    /** lastLoadTime before this request was sent. */
    public final long previousLoadTime;

    public FeedUpdateTask(HomeFragment fragment, List posts, boolean reset, int consumed, int nextOffset, int offset,
            String cursor, Boolean serverHasMore, boolean networkError, long previousLoadTime) {
        this.fragment = fragment;
        this.posts = posts;
        this.reset = reset;
        this.consumed = consumed;
        this.nextOffset = nextOffset;
        this.offset = offset;
        this.cursor = cursor;
        this.serverHasMore = serverHasMore;
        this.networkError = networkError;
        this.previousLoadTime = previousLoadTime;
    }

    @Override
    public void run() {
        HomeFragment fragment = this.fragment;
        fragment.loadingFeed = false;
        fragment.setLoadingMore(false);
        View view = fragment.getView();
        if (!fragment.isAdded() || view == null) {
            return;
        }
        fragment.swipeRefresh.setRefreshing(false);
        fragment.toggleShimmer(false);
        ArrayList items = fragment.feedItems;
        if (posts == null) {
            // A failed reset keeps the earlier fetch time, so the next resume tries again.
            if (reset) {
                fragment.lastLoadTime = previousLoadTime;
            }
            if (items.isEmpty()) {
                fragment.setEmptyVisible(true, networkError ? FeedMode.OFFLINE : FeedMode.FEED);
            }
            return;
        }
        ArrayList page = new ArrayList<>();
        for (Object entry : posts) {
            if (!FeedFilter.isHidden(fragment.requireContext(), String.valueOf(((PostItem) entry).id))) {
                page.add(entry);
            }
        }
        if (reset) {
            items.clear();
        }
        items.addAll(page);
        fragment.feedOffset = nextOffset >= 0 ? nextOffset : offset + (consumed >= 0 ? consumed : posts.size());
        if (cursor != null) {
            fragment.feedCursor = cursor;
        }
        // Without the server's word, a page with posts suggests there may be more.
        fragment.hasMore = serverHasMore != null ? serverHasMore : !posts.isEmpty();
        fragment.feedAdapter.notifyDataSetChanged();
        fragment.firstLoad = false;
        fragment.setEmptyVisible(items.isEmpty(), FeedMode.FEED);
    }
}
