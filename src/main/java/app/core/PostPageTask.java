/*
 * Merges one feed page into the fragment's list and adapter, or handles a failed load. After
 * leaving early if the fragment has no view, run hides the loader, shimmer and refresh spinner,
 * then takes one of two paths. With items, it drops posts that contain muted words, then either
 * replaces the list (refresh) or appends only posts not already present. It then updates
 * feedOffset, feedCursor and firstLoad for the next request. Without items, an offline refresh
 * starts a FeedLoader thread, and every other failure shows the offline empty state plus a
 * rate-limited notice.
 */
package app.core;

import app.ui.HomeFragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.SetsKt;

/**
 * Applies one loaded feed page to an HomeFragment. It touches views, so it is meant to run on the
 * UI thread. A non-null item list means the page loaded, and a null list means it did not.
 */
public final class PostPageTask implements Runnable {
    public final HomeFragment fragment;
    public final List items;
    public final boolean refresh;
    public final SerializableInt sizeInfo;
    public final SerializableInt offsetInfo;
    public final int offset;
    public final String cursor;
    public final Boolean hasMore;
    public final boolean offline;
    public final long timestamp;

    public PostPageTask(HomeFragment fragment, List items, boolean refresh, SerializableInt sizeInfo, SerializableInt offsetInfo, int offset, String cursor, Boolean hasMore, boolean offline, long timestamp) {
        this.fragment = fragment;
        this.items = items;
        this.refresh = refresh;
        this.sizeInfo = sizeInfo;
        this.offsetInfo = offsetInfo;
        this.offset = offset;
        this.cursor = cursor;
        this.hasMore = hasMore;
        this.offline = offline;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        HomeFragment feedFragment = this.fragment;
        // The task may run after the fragment is detached or its view is destroyed; touching views
        // then would fail, so it does nothing.
        if (!feedFragment.isAdded() || feedFragment.getView() == null) {
            return;
        }
        // Cleared before any branch so a new load can start whether this page succeeded or failed.
        feedFragment.loadingFeed = false;
        View loader = feedFragment.loader;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loader");
            throw null;
        }
        loader.setVisibility(View.GONE);
        feedFragment.toggleShimmer(false);
        SwipeRefreshLayout swipeRefresh = feedFragment.swipeRefresh;
        if (swipeRefresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
        swipeRefresh.setRefreshing(false);
        boolean refresh = this.refresh;
        int offset = this.offset;
        List items = this.items;
        final ArrayList feed = feedFragment.feedItems;
        if (items != null) {
            if (refresh) {
                // Only a refresh that succeeded records the current time; failed refreshes use the
                // task's timestamp further down.
                feedFragment.lastLoadTime = System.currentTimeMillis();
            }
            // A newly arrived page clears hasMore and hides the end-of-feed marker.
            if (feedFragment.hasMore) {
                feedFragment.hasMore = false;
                View fragView = feedFragment.getView();
                if (fragView != null) {
                    View findViewById = fragView.findViewById(R.id.tvEndOfFeed);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.GONE);
                    }
                }
            }
            // The size before filtering is kept to detect removed posts and as the last fallback
            // for the item count.
            final int size = items.size();
            Context mutedContext = feedFragment.getContext();
            // Without a context no muted-word filtering happens and no banner is shown.
            if (mutedContext != null) {
                List filtered = new ArrayList();
                for (Object item : items) {
                    PostItem post = (PostItem) item;
                    String text = post.content;
                    String type = post.postType;
                    boolean muted = false;
                    // A post is dropped if its content has a muted word, or if it is a marketplace
                    // post with a muted listing title, or an event post with a muted event title.
                    if (!AppUtils6.containsMutedWord(mutedContext, text)) {
                        if (Intrinsics.areEqual(type, "marketplace") && AppUtils6.containsMutedWord(mutedContext, post.listingTitle)) {
                            muted = true;
                        }
                        if (!muted) {
                            if (!(Intrinsics.areEqual(type, "event") && AppUtils6.containsMutedWord(mutedContext, post.eventTitle))) {
                                filtered.add(item);
                            }
                        }
                    }
                }
                items = filtered;
            }
            // The banner shows at most once while mediaCollapsed stays true, and only if filtering
            // removed something: 10 posts in and 8 kept shows it, 10 kept does not.
            if (!feedFragment.mediaCollapsed && mutedContext != null && size > items.size()) {
                feedFragment.mediaCollapsed = true;
                String string = feedFragment.getString(R.string.ad_feed_media_limited);
                string.getClass();
                MessageBanner.showWarning(mutedContext, string);
            }
            if (refresh) {
                // A refresh replaces the whole list, so no deduplication is needed here.
                feed.clear();
                feed.addAll(items);
                RecyclerView.Adapter adapter = feedFragment.feedAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                RecyclerView recyclerView = feedFragment.recycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recycler");
                    throw null;
                }
                recyclerView.scheduleLayoutAnimation();
            } else {
                // Only these five post types are deduplicated, keyed as type:postId; posts of any
                // other type are always appended.
                Set uniqueTypes = SetsKt.setOf(new String[]{"user_post", "group_post", "page_post", "marketplace", "event"});
                Set seen = new HashSet();
                for (int i = 0; i < feed.size(); i++) {
                    PostItem item2 = (PostItem) feed.get(i);
                    if (uniqueTypes.contains(item2.postType)) {
                        seen.add(item2.postType + ":" + item2.postId);
                    }
                }
                final List newItems = new ArrayList();
                for (Object item3 : items) {
                    PostItem post2 = (PostItem) item3;
                    // seen.add returns false for a key already present, which also drops repeats
                    // inside the incoming page itself.
                    if (!uniqueTypes.contains(post2.postType) || seen.add(post2.postType + ":" + post2.postId)) {
                        newItems.add(item3);
                    }
                }
                // Feed size before appending; the inserted range is reported from it.
                final int start = feed.size();
                feed.addAll(newItems);
                if (!newItems.isEmpty()) {
                    RecyclerView.Adapter adapter2 = feedFragment.feedAdapter;
                    if (adapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The adapter is told about the insertion one position after the first new
                    // feed index.
                    adapter2.notifyItemRangeInserted(start + 1, newItems.size());
                }
            }
            int sizeValue = this.sizeInfo.value;
            int offsetValue = this.offsetInfo.value;
            // A non-negative sizeInfo wins; otherwise offsetInfo minus offset if offsetInfo is not
            // below offset; otherwise the unfiltered page size. Example: sizeInfo -1, offsetInfo
            // 40, offset 20 gives itemCount 20 and feedOffset 40.
            int itemCount = sizeValue >= 0 ? sizeValue : offsetValue >= offset ? offsetValue - offset : size;
            feedFragment.feedOffset = offset + itemCount;
            String cursor = this.cursor;
            // A null cursor keeps the cursor from earlier pages.
            if (cursor != null) {
                feedFragment.feedCursor = cursor;
            }
            // An explicit false clears firstLoad; with no flag, a page counting fewer than 20
            // items is taken as the last one.
            Boolean hasMore = this.hasMore;
            if (hasMore != null) {
                if (!hasMore) {
                    feedFragment.firstLoad = false;
                }
            } else if (itemCount < 20) {
                feedFragment.firstLoad = false;
            }
            // Empty state is decided from the merged list, not from the page alone.
            feedFragment.setEmptyVisible(feed.isEmpty(), FeedMode.FEED);
            return;
        }
        if (this.offline) {
            boolean refresh2 = this.refresh;
            // An offline refresh stamps the load time and hands off to a FeedLoader thread, given
            // the application context, instead of showing the empty state here.
            if (refresh2) {
                feedFragment.lastLoadTime = this.timestamp;
                Context ctx2 = feedFragment.getContext();
                if (ctx2 != null) {
                    Context appCtx = ctx2.getApplicationContext();
                    if (appCtx != null) {
                        app.ui.Session session = feedFragment.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        int uid = session.userId();
                        // With no positive user id there is nothing to load, so the offline empty
                        // state is shown.
                        if (uid <= 0) {
                            feedFragment.setEmptyVisible(feed.isEmpty(), FeedMode.OFFLINE);
                            return;
                        }
                        new Thread(new FeedLoader(appCtx, uid, feedFragment, 1)).start();
                        return;
                    }
                    // A missing context ends the task without touching the empty state.
                    return;
                }
                return;
            }
        }
        // Reached by online failures and offline non-refresh failures.
        if (this.refresh) {
            feedFragment.lastLoadTime = this.timestamp;
        }
        feedFragment.setEmptyVisible(feed.isEmpty(), FeedMode.OFFLINE);
        // The notice needs a non-empty feed and more than 30000 ms since the last one: a failure
        // 10 s after a notice stays silent.
        if (!feed.isEmpty() && System.currentTimeMillis() - feedFragment.lastPullTime > 30000) {
            feedFragment.lastPullTime = System.currentTimeMillis();
            try {
                Context context = feedFragment.getContext();
                String literal = feedFragment.getString(R.string.feedback_pull_failed);
                literal.getClass();
                MessageBanner.showWithDefaults(context, literal, null, 0L, 12);
            } catch (Throwable th) {
                // showing the notice is best-effort
            }
        }
    }
}
