/*
 * Tells DiffUtil how two reply lists differ. Items are the same reply when their SupportReply ids
 * match, and their contents are unchanged when equals holds. Every element must be a SupportReply,
 * or areItemsTheSame throws ClassCastException.
 */
package app.core;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

public final class ListDiffCallback extends DiffUtil.Callback {
    public final ArrayList oldItems;
    public final ArrayList newItems;

    public ListDiffCallback(ArrayList oldItems, ArrayList newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(this.oldItems.get(oldItemPosition), this.newItems.get(newItemPosition));
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((SupportReply) this.oldItems.get(oldItemPosition)).id == ((SupportReply) this.newItems.get(newItemPosition)).id;
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final int getOldListSize() {
        return this.oldItems.size();
    }
}
