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
        if (fragment.mode != 1 || !fragment.loadingMore) return;

        LinearLayoutManager layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) recyclerView.getLayoutManager()
                : null;
        if (layoutManager == null) return;

        // load the next page once the list is scrolled close to its end
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Loading starts once the last visible position is within 5 of the end. With 40 groups,
        // that is from position 35 on.
        if (lastVisiblePosition < fragment.myGroupList.size() - 5) return;

        // searchPending blocks a second page request while one is running. lastRefreshTime serves
        // as a not-before time on the elapsed-realtime clock.
        if (fragment.mode != 1 || !fragment.loadingMore || fragment.searchPending) return;
        if (SystemClock.elapsedRealtime() < fragment.lastRefreshTime) return;

        SessionManager session = fragment.session;
        if (session == null) {
            nn2.r0("session");
            throw null;
        }

        String token = session.getAuthToken();
        if (token == null) return;

        Context context = fragment.getContext();
        if (context == null) return;

        // The pending flag is set before the request is sent. The current requestId is captured
        // and handed to the callback.
        fragment.searchPending = true;
        int requestId = fragment.requestId;
        AdminClient.loadList(
                new AdminClient(context, token),
                fragment.searchQuery,
                fragment.groupCount,
                fragment.sortKey,
                fragment.pageIndex,
                new ListResultCallback(fragment, requestId, 1)
        );
    }
}
