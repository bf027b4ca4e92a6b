/*
 * Endless-scroll trigger for the bookmarks list. On a downward scroll, once the last visible row
 * is within four rows of the end, it asks the activity's loader for the next page, starting at the
 * count already loaded. Paging is skipped when there is nothing more to load, a load is already
 * running, or the list is empty. The loading flag is set before the request, and the current
 * requestId is passed to the callback together with the activity.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.BookmarksActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BookmarksScrollListener extends RecyclerView.OnScrollListener {
    public final BookmarksActivity activity;
    public BookmarksScrollListener(final BookmarksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        // Only positive dy, scrolling toward the end, can trigger loading. Upward and zero scrolls
        // are ignored.
        if (n2 <= 0) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager)layoutManager;
        }
        else {
            linearLayoutManager = null;
        }
        final LinearLayoutManager linearLayoutManager2 = linearLayoutManager;
        if (linearLayoutManager2 == null) {
            return;
        }
        final int findLastVisibleItemPosition = linearLayoutManager2.findLastVisibleItemPosition();
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
        else {
            itemCount = 0;
        }
        // For example, with 20 items the threshold is 16, so loading starts once the last visible
        // position is 16 or higher.
        if (findLastVisibleItemPosition < itemCount - 4) {
            return;
        }
        final BookmarksActivity activity = this.activity;
        final ArrayList items = activity.items;
        // Because an empty list also returns here, this listener never issues the first page.
        if (!activity.hasMore || activity.loading || items.isEmpty()) {
            return;
        }
        // Setting the flag first makes the scroll events that arrive during the request return at
        // the check above, so no duplicate request is sent.
        activity.loading = true;
        final int requestId = activity.requestId;
        final BookmarksLoader client = activity.client;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        // The offset is the number of items already loaded; with 20 items, the next page starts at
        // 20.
        client.loadBookmarks(new BookmarkCollectionsCallback(activity, requestId, 0), items.size());
    }
}
