/*
 * Lets the user reorder the bio link list by dragging rows up or down, with swiping turned off.
 * Each step of a drag moves the item inside the activity's bioLinks list, tells the activity's
 * adapter, and sets the moved flag. When the drag ends, clearView sees the flag, clears it and
 * asks the activity to reindex its links once, so a long drag across many rows leads to one
 * reindex rather than one per step.
 */
package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.BioLinksEditActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BioLinksSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final BioLinksEditActivity activity;
    public boolean moved;

    public BioLinksSwipeCallback(BioLinksEditActivity activity) {
        // The 3 is ItemTouchHelper.UP (1) plus DOWN (2) as drag directions, and 0 swipe directions
        // means no row can be swiped away, which is why onSwiped does nothing.
        super(3, 0);
        this.activity = activity;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();
        super.clearView(recyclerView, viewHolder);
        if (this.moved) {
            this.moved = false;
            int i = BioLinksEditActivity.DEFAULT_INDEX;
            this.activity.reindexLinks();
        }
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2) {
        BioLinksEditActivity bioLinksEditActivity = this.activity;
        ArrayList arrayList = bioLinksEditActivity.bioLinks;
        recyclerView.getClass();
        viewHolder.getClass();
        viewHolder2.getClass();
        int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        // A holder that is being removed or is not yet bound reports a negative position; refusing
        // the move leaves the list untouched.
        if (bindingAdapterPosition < 0 || bindingAdapterPosition2 < 0) {
            return false;
        }
        // Removing and then inserting shifts the rows in between; for example, moving from 4 to 1
        // turns A,B,C,D,E into A,E,B,C,D.
        arrayList.add(bindingAdapterPosition2, arrayList.remove(bindingAdapterPosition));
        RecyclerView.Adapter adapter = bioLinksEditActivity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
        this.moved = true;
        return true;
    }

    @Override // androidx.recyclerview.widget.ItemTouchHelper.Callback
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
    }

}
