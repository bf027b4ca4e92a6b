/*
 * Keeps FeedAdapter's animation bookkeeping in step with data changes. A full change resets
 * animateUntilPosition to Integer.MAX_VALUE and lastAnimatedPosition to -1. Before the first
 * layout it also posts InitialLayoutRunnable. An insert at position 5 sets the two values to 5 and
 * 4, and inserts at position 0 leave them unchanged.
 */
package app.core;


import androidx.recyclerview.widget.RecyclerView;

public final class ListChangeObserver extends RecyclerView.AdapterDataObserver {
   public final FeedAdapter adapter;

   public ListChangeObserver(FeedAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onChanged() {
      FeedAdapter feedAdapter = adapter;
      feedAdapter.animateUntilPosition = Integer.MAX_VALUE;
      feedAdapter.lastAnimatedPosition = -1;
      if (!feedAdapter.initialLayoutDone) {
         feedAdapter.mainHandler.post(new FeedAdapter.InitialLayoutRunnable(feedAdapter, 0));
      }
   }

   @Override
   public final void onItemRangeInserted(int positionStart, int itemCount) {
      if (positionStart > 0) {
         FeedAdapter feedAdapter = adapter;
         feedAdapter.animateUntilPosition = positionStart;
         feedAdapter.lastAnimatedPosition = positionStart - 1;
      }
   }
}
