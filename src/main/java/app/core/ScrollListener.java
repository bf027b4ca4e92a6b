/*
 * Scroll listener on a NestedScrollView, with kind choosing one of three reactions. Kind 0 sets
 * the width of a progress view to the scrolled fraction of its parent's width. Kind 1 starts
 * loading the next batch of group posts, with a spinner footer, once the viewport is within 600 dp
 * of the end of the content. Other kinds ask a page detail activity to load its next page under
 * the same 600 dp rule.
 */
package app.core;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final NestedScrollView scrollView;
    public final KeyEvent.Callback target;

    /**
     * Creates kind 0, where target is the progress view whose width tracks the scroll.
     */
    public ScrollListener(NestedScrollView nestedScrollView, View view) {
        this.kind = 0;
        this.scrollView = nestedScrollView;
        this.target = view;
    }

    @Override
    public final void onScrollChanged() {
        switch (this.kind) {
            case 0: {
                // stretches the progress bar with the scroll position
                View progressView = (View) this.target;
                int stability = BlogDetailActivity.STABILITY;
                NestedScrollView scrollView = this.scrollView;
                // Any exception while measuring or resizing is swallowed, and the view keeps its
                // previous width.
                try {
                    View content = scrollView.getChildAt(0);
                    // The range is zero or negative when the content fits or there is no child,
                    // and the fraction then stays 0.
                    int scrollRange = (content != null ? content.getHeight() : 0) - scrollView.getHeight();
                    float fraction = 0.0f;
                    if (scrollRange > 0) {
                        // With content 3000 px, viewport 1000 px and scrollY 500, the range is
                        // 2000 and the fraction 0.25; a parent 800 px wide then gives a width of
                        // 200.
                        fraction = Math.max(0.0f, Math.min(1.0f, (float) scrollView.getScrollY() / scrollRange));
                    }
                    ViewParent parent = progressView.getParent();
                    View view = parent instanceof View ? (View) parent : null;
                    // A parent that is not a View gives width 0, which hides the bar.
                    int width = view != null ? view.getWidth() : 0;
                    ViewGroup.LayoutParams layoutParams = progressView.getLayoutParams();
                    int newWidth = (int) (width * fraction);
                    if (newWidth < 0) {
                        newWidth = 0;
                    }
                    layoutParams.width = newWidth;
                    progressView.setLayoutParams(layoutParams);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 1: {
                NestedScrollView nestedScrollView = this.scrollView;
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                // Skips the measurement when the group has no more posts or a load is in flight.
                if (groupDetailActivity.hasMorePosts && !groupDetailActivity.loadingPosts) {
                    View content = nestedScrollView.getChildAt(0);
                    if (content == null) {
                        return;
                    }
                    // remaining is the distance from the bottom of the viewport to the end of the
                    // content. At density 2.5 the trigger threshold is 1500 px.
                    int remaining = (content.getHeight() - nestedScrollView.getHeight()) - nestedScrollView.getScrollY();
                    // A height of 0 means the view has not been laid out, so no load is started.
                    if (nestedScrollView.getHeight() > 0 && remaining < ((int) (groupDetailActivity.getResources().getDisplayMetrics().density * 600.0f))) {
                        GroupBundle group = groupDetailActivity.groupState;
                        // Rechecks the flags and also requires loaded group data and
                        // elapsedRealtime at or past nextLoadTime, which spaces out loads.
                        if (group != null && groupDetailActivity.hasMorePosts && !groupDetailActivity.loadingPosts && SystemClock.elapsedRealtime() >= groupDetailActivity.nextLoadTime) {
                            // The flag is set before the request, so further scroll events stop at
                            // the guard above and no second request is sent.
                            groupDetailActivity.loadingPosts = true;
                            int loadSerial = groupDetailActivity.loadSerial;
                            float density = groupDetailActivity.getResources().getDisplayMetrics().density;
                            // Footer with a centered indeterminate spinner and 16 dp padding above
                            // and below, appended full width with wrapped height (-1, -2).
                            LinearLayout footer = new LinearLayout(groupDetailActivity);
                            footer.setGravity(Gravity.CENTER);
                            int padding = (int) (16 * density);
                            footer.setPadding(0, padding, 0, padding);
                            ProgressBar progressBar = new ProgressBar(groupDetailActivity);
                            progressBar.setIndeterminate(true);
                            footer.addView(progressBar);
                            ViewGroup viewGroup = groupDetailActivity.postsContainer;
                            if (viewGroup == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("postsContainer");
                                throw null;
                            }
                            viewGroup.addView(footer, new LinearLayout.LayoutParams(-1, -2));
                            ContextNamePair postsClient = groupDetailActivity.reactionClient;
                            if (postsClient == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("postsClient");
                                throw null;
                            }
                            int groupId = groupDetailActivity.groupId;
                            int offset = groupDetailActivity.loadedCount;
                            // loadSerial, the footer and the group go to MultiActionCallback,
                            // which receives the response.
                            MultiActionCallback multiActionCallback = new MultiActionCallback(groupDetailActivity, loadSerial, footer, group, 9);
                            // Per the query text, this asks for 20 posts of groupId starting at
                            // loadedCount.
                            String url = CommonUtils.concatIntsAndStrings(groupId, offset, "https://social.example/ajax/api_group_posts.php?action=list&group_id=", "&limit=20&offset=");
                            CallbackTask callbackTask = new CallbackTask(multiActionCallback, postsClient, groupId, 17);
                            ApiHelpers.sendRequestWithDefaults(postsClient.context, url, postsClient.name, null, callbackTask, 56);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                NestedScrollView nestedScrollView = this.scrollView;
                PageDetailActivity pageDetailActivity = (PageDetailActivity) this.target;
                PageBundle pageBundle = pageDetailActivity.pageData;
                // Needs loaded page data reporting more items and no page load already running.
                if (pageBundle != null && pageBundle.hasMore && !pageDetailActivity.loadingPage) {
                    View content = nestedScrollView.getChildAt(0);
                    if (content == null) {
                        return;
                    }
                    int remaining = (content.getHeight() - nestedScrollView.getHeight()) - nestedScrollView.getScrollY();
                    if (nestedScrollView.getHeight() > 0 && remaining < ((int) (600.0f * pageDetailActivity.getResources().getDisplayMetrics().density))) {
                        // Nothing in this listener marks the load as started; loadNextPage is
                        // relied on for that.
                        pageDetailActivity.loadNextPage(false);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Used for kind 1 and other kinds. The host is later cast to GroupDetailActivity or
     * PageDetailActivity, so it must be the type that matches kind, or a ClassCastException
     * follows.
     */
    public ScrollListener(ActionHost actionHost, NestedScrollView nestedScrollView, int kind) {
        this.kind = kind;
        this.target = actionHost;
        this.scrollView = nestedScrollView;
    }
}
