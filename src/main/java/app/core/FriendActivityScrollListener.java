/*
 * Pages a friend activity list in as the user scrolls. On each downward scroll it checks the
 * activity's loading and hasMore flags. Once the last visible row is within four rows of the end,
 * it marks the activity as loading and asks the activity's client for the next page. The request
 * passes the activity's page, page size and current generation to the result handler.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.FriendActivityActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FriendActivityScrollListener extends RecyclerView.OnScrollListener {
   public final FriendActivityActivity activity;

   public FriendActivityScrollListener(FriendActivityActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      recyclerView.getClass();
      if (dy > 0) {
         FriendActivityActivity activity = this.activity;
         if (!activity.loading && activity.hasMore) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            LinearLayoutManager manager;
            // Only a LinearLayoutManager can report the last visible position; other layout
            // managers never trigger a load.
            if (layoutManager instanceof LinearLayoutManager) {
               manager = (LinearLayoutManager)layoutManager;
            } else {
               manager = null;
            }

            if (manager != null) {
               int itemCount = manager.getItemCount();
               int lastVisible = manager.findLastVisibleItemPosition();
               // The threshold is itemCount - 4. For example, with 20 items a load starts once row
               // 16 is the last visible one. The flags are checked again right before loading is
               // set.
               if (lastVisible >= itemCount - 4 && !activity.loading && activity.hasMore) {
                  // Setting loading first stops further scroll events from requesting the same
                  // page twice.
                  activity.loading = true;
                  // Captured now, so the handler receives the generation that was current when the
                  // request began.
                  int generation = activity.generation;
                  ActivityClient client = activity.client;
                  // client must be set before the list scrolls; otherwise this throws after
                  // loading has already been set to true.
                  if (client == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("client");
                     throw null;
                  } else {
                     client.load(activity.page, activity.pageSize, new ActivityEventHandler(activity, generation, 0));
                  }
               }
            }
         }
      }

   }
}
