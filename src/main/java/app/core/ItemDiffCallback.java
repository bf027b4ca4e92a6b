/*
 * Compares an old and an updated list for DiffUtil, where entries may be AppNotification,
 * NotifGroup or String. Contents match when Intrinsics.areEqual holds, which also counts two nulls
 * as equal. Identity depends on the entry type: notifications match by id, groups by typeClass
 * plus referenceId, and strings by value. Any other pairing, including two entries of different
 * types, counts as a different item.
 */
package app.core;


import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final ArrayList oldList;
    public final List updatedList;

    public ItemDiffCallback(ArrayList arrayList, List list) {
        this.oldList = arrayList;
        this.updatedList = list;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldList.get(oldItemPosition);
        Object updatedItem = this.updatedList.get(newItemPosition);
        return Intrinsics.areEqual(oldItem, updatedItem);
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = this.oldList.get(oldItemPosition);
        Object updatedItem = this.updatedList.get(newItemPosition);
        
        // Example: two notifications with ids 7 and 7 skip the inner return and reach the final
        // true. Ids 7 and 8 return false.
        if (oldItem instanceof AppNotification && updatedItem instanceof AppNotification) {
            if (((AppNotification) oldItem).id != ((AppNotification) updatedItem).id) {
                return false;
            }
        } else {
            if (oldItem instanceof NotifGroup && updatedItem instanceof NotifGroup) {
                NotifGroup notifGroup = (NotifGroup) oldItem;
                NotifGroup notifGroup2 = (NotifGroup) updatedItem;
                // Both the typeClass and the referenceId must match. A group with the same
                // typeClass but a different referenceId is treated as a new item.
                return notifGroup.typeClass.equals(notifGroup2.typeClass) && notifGroup.referenceId == notifGroup2.referenceId;
            }
            
            if ((oldItem instanceof String) && (updatedItem instanceof String)) {
                return oldItem.equals(updatedItem);
            }
            return false;
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.updatedList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
