/*
 * Lets the user reorder the composer's images by dragging up and down. Long-press drag and swipe
 * are both off, so a drag begins only when ItemTouchHelper.startDrag is called. onMove swaps the
 * two entries in the adapter's items and notifies the move. The dragged row is dimmed to 0.7 alpha
 * until clearView restores it.
 */
package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public final class ReorderTouchCallback extends ItemTouchHelper.Callback {
   public final ComposerImageAdapter adapter;

   public ReorderTouchCallback(ComposerImageAdapter adapter) {
      super();
      this.adapter = adapter;
   }

   @Override
   public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      recyclerView.getClass();
      viewHolder.getClass();
      // Reset to full opacity when the drag ends, undoing the dimming from onSelectedChanged.
      super.clearView(recyclerView, viewHolder);
      viewHolder.itemView.setAlpha(1.0F);
   }

   @Override
   public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      recyclerView.getClass();
      viewHolder.getClass();
      // Drag up/down only, no swipe
      return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
   }

   @Override
   public final boolean isItemViewSwipeEnabled() {
      return false;
   }

   @Override
   public final boolean isLongPressDragEnabled() {
      return false;
   }

   @Override
   public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      recyclerView.getClass();
      viewHolder.getClass();
      target.getClass();
      // Positions can be -1 (RecyclerView.NO_POSITION) while an update is pending. The bounds
      // check then skips the swap instead of throwing.
      int from = viewHolder.getBindingAdapterPosition();
      int to = target.getBindingAdapterPosition();
      ComposerImageAdapter imageAdapter = adapter;
      List items = imageAdapter.items;
      if (from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
         // Each call swaps the two rows, so a drag over several rows moves the item one swap at a
         // time.
         Collections.swap(items, from, to);
         imageAdapter.notifyItemMoved(from, to);
      }

      return true;
   }

   @Override
   public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      super.onSelectedChanged(viewHolder, actionState);
      // Dim the item while it is being dragged
      if (actionState == 2 && viewHolder != null) {
         viewHolder.itemView.setAlpha(0.7F);
      }

   }

   @Override
   public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      // Swipe is disabled, so this is never reached by a swipe and has nothing to do.
      viewHolder.getClass();
   }
}
