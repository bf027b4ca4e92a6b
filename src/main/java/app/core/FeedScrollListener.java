package app.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FeedScrollListener extends RecyclerView.OnScrollListener {

    public final GroupsTabsFragment feed;

    public FeedScrollListener(GroupsTabsFragment feed) {
        this.feed = feed;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        recyclerView.getClass();
        // Only downward scrolls can trigger paging.
        if (dy <= 0) return;
        GroupsTabsFragment fragment = this.feed;
        // Paging is for the search tab only, and stops once the last page has come.
        if (fragment.mode != 1 || fragment.searchEndReached) return;

        LinearLayoutManager layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) recyclerView.getLayoutManager()
                : null;
        if (layoutManager == null) return;

        // load the next page once the list is scrolled close to its end
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Loading starts once the last visible position is within 5 of the end. With 40 groups,
        // that is from position 35 on.
        if (lastVisiblePosition < fragment.groupList.size() - 5) return;

        // loadingMore blocks a second page request while one is running. lastLoadAt serves
        // as a not-before time on the elapsed-realtime clock.
        if (fragment.loadingMore) return;
        if (SystemClock.elapsedRealtime() < fragment.lastLoadAt) return;

        Context context = fragment.getContext();
        if (context == null) return;

        String token = new SessionStore(context).getAuthToken();
        if (token == null) return;

        // The pending flag is set before the request is sent. The current requestId is captured
        // and handed to the callback. searchQuery holds "query\u0001category\u0001sort" of the
        // results on screen; the query part is sent with the current category and sort.
        fragment.loadingMore = true;
        int requestId = fragment.requestId;
        String query = fragment.searchQuery.split("\u0001", -1)[0];
        AdminClient.loadList(
                new AdminClient(context, token),
                query,
                fragment.groupCount,
                fragment.sortKey,
                fragment.loadedCount,
                new ListResultCallback(fragment, requestId, 1)
        );
    }
}
