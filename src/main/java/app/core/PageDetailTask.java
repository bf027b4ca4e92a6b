/*
 * Runs one deferred step on the page detail screen, chosen by the mode given at construction. Mode
 * 0 springs the like button back to full size. Mode 1 stops the refresh spinner and then shows
 * either a retryable empty state, when no page data has loaded, or an error banner. Other modes
 * prune the page data: they find the seenKeys entries that no longer match any post in feedItems,
 * delete them, and drop the matching items from pageData. Modes 1 and above do nothing once the
 * activity is finishing or destroyed.
 */
package app.core;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;


import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred UI step of the page detail screen: mode 0 finishes the like button animation,
 * mode 1 handles a failed page load, any other mode drops posts that left the feed.
 */
public final class PageDetailTask implements Runnable {
    /**
     * Modes 0 and 1 have their own cases; every other value runs the pruning branch.
     */
    public final int mode;
    public final PageDetailActivity activity;

    public PageDetailTask(PageDetailActivity pageDetailActivity, int mode) {
        this.mode = mode;
        this.activity = pageDetailActivity;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        PageDetailActivity pageDetailActivity = this.activity;
        switch (currentMode) {
            case 0:
                // An unset likeBtn throws an UninitializedPropertyAccessException instead of
                // skipping the animation.
                View view = pageDetailActivity.likeBtn;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeBtn");
                    throw null;
                }
                // The button animates to scale 1.0 over 220 ms, using an overshoot with tension
                // 3.0 that passes the target before settling on it.
                view.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator(3.0f)).setDuration(220).start();
                return;
            case 1:
                final PageDetailActivity page = pageDetailActivity;
                if (!page.isFinishing() && !page.isDestroyed()) {
                    SwipeRefreshLayout swipeRefreshLayout = page.swipeRefresh;
                    if (swipeRefreshLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // With no page data there is nothing to keep on screen, so wallEmpty is
                    // cleared and filled with an empty state. Its retry action runs
                    // PageDetailAction in mode 11.
                    if (page.pageData == null) {
                        final LinearLayout wallEmpty = (LinearLayout) page.findViewById(R.id.wallEmpty);
                        wallEmpty.removeAllViews();
                        page.emptyStateShown = false;
                        String string = page.getString(R.string.common_something_went_wrong);
                        String subtitle = page.getString(R.string.created_page_unavailable_subtitle);
                        wallEmpty.addView(page.createEmptyState(wallEmpty, "🔎", string, subtitle, page.getString(R.string.created_pages_retry), () -> { new PageDetailAction(page, 11).invoke(); return kotlin.Unit.INSTANCE; }));
                        return;
                    }
                    // When data is already loaded, the existing content stays and only an error
                    // banner is shown.
                    String message = page.getString(R.string.common_something_went_wrong);
                    MessageBanner.showError(page, message);
                    return;
                }
                return;
            default:
                HashMap map = pageDetailActivity.seenKeys;
                ArrayList feedItems = pageDetailActivity.feedItems;
                if (!pageDetailActivity.isFinishing() && !pageDetailActivity.isDestroyed()) {
                    PageBundle pageBundle = pageDetailActivity.pageData;
                    // Without page data there are no posts to prune, so the seen keys are left
                    // untouched.
                    if (pageBundle == null) {
                        return;
                    }
                    Iterator feedIterator = feedItems.iterator();
                    ArrayList postKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(feedItems, 10));
                    while (feedIterator.hasNext()) {
                        postKeys.add(PageDetailActivity.postKey((Post) feedIterator.next()));
                    }
                    // Holds the key of each post currently in feedItems, for quick membership
                    // checks.
                    HashSet currentKeys = CollectionsKt.toHashSet(postKeys);
                    Iterable keys = map.keySet();
                    ArrayList staleKeys = new ArrayList();
                    // A seen key is stale when no current post has it. For example, seen keys
                    // {p:1, p:2} with only p:1 in the feed give the stale set {p:2}.
                    for (Object key : keys) {
                        if (!currentKeys.contains((String) key)) {
                            staleKeys.add(key);
                        }
                    }
                    HashSet staleKeySet = CollectionsKt.toHashSet(staleKeys);
                    // With no stale keys, neither pageData nor seenKeys changes.
                    if (staleKeySet.isEmpty()) {
                        return;
                    }
                    Iterator staleIterator = staleKeySet.iterator();
                    while (staleIterator.hasNext()) {
                        String key = (String) staleIterator.next();
                        map.remove(key);
                    }
                    // keep only posts whose key was not dropped above
                    ArrayList keptPosts = new ArrayList();
                    Iterator postIterator = pageBundle.posts.iterator();
                    while (postIterator.hasNext()) {
                        Object next = postIterator.next();
                        PageFeedItem pageFeedItem = (PageFeedItem) next;
                        // Posts are keyed by postId with the prefix "p:", and other items by
                        // pageId with "pp:". An item is dropped only when its key built here is in
                        // the stale set.
                        if (!staleKeySet.contains(pageFeedItem.isPost() ? ViewUtils.buildKey(pageFeedItem.postId, "p:") : ViewUtils.buildKey(pageFeedItem.pageId, "pp:"))) {
                            keptPosts.add(next);
                        }
                    }
                    // The page data is replaced with a copy that holds only the kept items.
                    PageBundle pageBundleCopy = PageBundle.copy(pageBundle, keptPosts, false, 5);
                    pageDetailActivity.pageData = pageBundleCopy;
                    // The posts are rendered again only when feedItems is empty; otherwise only
                    // the stored page data changes.
                    if (feedItems.isEmpty()) {
                        pageDetailActivity.renderPosts(pageBundleCopy);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
