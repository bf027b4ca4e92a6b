/*
 * Finishes a blog-list load on the activity. If the task's request id still matches the activity's
 * current generation, it clears the loading-more flag, stops the swipe-refresh spinner and lets
 * the activity show its empty state when needed. A task whose id no longer matches changes
 * nothing, so the completion of an older request cannot stop the spinner of a newer one. Every
 * kind value takes the same path, so kind does not change the outcome.
 */
package app.core;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.velrator.friendstime.BlogListActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BlogListRefreshTask implements Runnable {
   public final BlogListActivity activity;
   public final int kind;

   /**
    * Generation captured when the request was made; compared with activity.requestGeneration when
    * the task runs.
    */
   public final int requestId;

   public BlogListRefreshTask(int requestId, BlogListActivity activity, int kind) {
      this.kind = kind;
      this.requestId = requestId;
      this.activity = activity;
   }

   @Override
   public void run() {
      final BlogListActivity activity = this.activity;
      final int requestId = this.requestId;
      switch (kind) {
         case 0:
            // Example: a task with id 3 running while requestGeneration is 4 falls through to
            // break and leaves the UI alone.
            if (requestId == activity.requestGeneration) {
               activity.loadingMore = false;
               SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
               if (swipeRefresh != null) {
                  swipeRefresh.setRefreshing(false);
                  // Runs only after the spinner is stopped, so the empty check sees the finished
                  // state.
                  BlogListActivity.showEmptyIfNeeded(activity);
                  break;
               }
               // swipeRefresh is late-initialized; running before it is set throws.
               Intrinsics.throwUninitializedPropertyAccessException("swipe");
               throw null;
            }
            break;
         case 1:
            if (requestId == activity.requestGeneration) {
               activity.loadingMore = false;
               SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
               if (swipeRefresh != null) {
                  swipeRefresh.setRefreshing(false);
                  BlogListActivity.showEmptyIfNeeded(activity);
                  break;
               }
               Intrinsics.throwUninitializedPropertyAccessException("swipe");
               throw null;
            }
            break;
         case 2:
            if (requestId == activity.requestGeneration) {
               activity.loadingMore = false;
               SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
               if (swipeRefresh != null) {
                  swipeRefresh.setRefreshing(false);
                  BlogListActivity.showEmptyIfNeeded(activity);
                  break;
               }
               Intrinsics.throwUninitializedPropertyAccessException("swipe");
               throw null;
            }
            break;
         default:
            if (requestId == activity.requestGeneration) {
               activity.loadingMore = false;
               SwipeRefreshLayout swipeRefresh = activity.swipeRefresh;
               if (swipeRefresh != null) {
                  swipeRefresh.setRefreshing(false);
                  BlogListActivity.showEmptyIfNeeded(activity);
                  break;
               }
               Intrinsics.throwUninitializedPropertyAccessException("swipe");
               throw null;
            }
           break;
      }
   }
}
