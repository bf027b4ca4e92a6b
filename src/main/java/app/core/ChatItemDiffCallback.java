/*
 * Tells a RecyclerView differ how to match NamedBase list entries: two entries are the same item
 * when their names are equal, and their contents are compared field by field for each supported
 * subtype. A single shared INSTANCE serves every list.
 */
package app.core;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatItemDiffCallback extends DiffUtil.ItemCallback {
    public static final ChatItemDiffCallback INSTANCE = new ChatItemDiffCallback();

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        NamedBase oldItem = (NamedBase) oldObject;
        NamedBase newItem = (NamedBase) newObject;
        // ErrorInfo pairs match only if title, count, code and message all agree. The message
        // comparison is null-safe through Intrinsics.areEqual.
        if ((oldItem instanceof ErrorInfo) && (newItem instanceof ErrorInfo)) {
            ErrorInfo errorInfo = (ErrorInfo) oldItem;
            ErrorInfo errorInfo2 = (ErrorInfo) newItem;
            if (!errorInfo.title.equals(errorInfo2.title) || errorInfo.count != errorInfo2.count || errorInfo.code != errorInfo2.code || !Intrinsics.areEqual(errorInfo.message, errorInfo2.message)) {
                return false;
            }
        } else {
            // Two different subtypes, or any subtype not handled here, always count as changed and
            // are rebound.
            if (!(oldItem instanceof RecentsCategory) || !(newItem instanceof RecentsCategory)) {
                if (!(oldItem instanceof PrefixedItem) || !(newItem instanceof PrefixedItem)) {
                    return false;
                }
                PrefixedItem prefixedItem = (PrefixedItem) oldItem;
                String str = prefixedItem.source.item.id;
                PrefixedItem prefixedItem2 = (PrefixedItem) newItem;
                // Only source id, color and the two flags are compared; changes to other
                // fields cause no rebind.
                if (!str.equals(prefixedItem2.source.item.id) || prefixedItem.flagC != prefixedItem2.flagC || prefixedItem.source.color != prefixedItem2.source.color || prefixedItem.flagD != prefixedItem2.flagD) {
                    return false;
                }
            } else {
                // Categories match only when their ordered lists of item ids are equal. For
                // example, [a, b] against [b, a] differs, while changes to other FeatureItem
                // fields do not.
                ArrayList arrayList = ((RecentsCategory) oldItem).items;
                // collectionSizeOrDefault only sizes the new list up front, using the source
                // list's size.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(((FeatureItem) it.next()).item.id);
                }
                ArrayList arrayList3 = ((RecentsCategory) newItem).items;
                ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList3, 10));
                Iterator it2 = arrayList3.iterator();
                while (it2.hasNext()) {
                    arrayList4.add(((FeatureItem) it2.next()).item.id);
                }
                if (!arrayList2.equals(arrayList4)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        NamedBase oldItem = (NamedBase) oldObject;
        NamedBase newItem = (NamedBase) newObject;
        // Equal names mark the same entry even across subtypes; areContentsTheSame then returns
        // false for a pair of different subtypes.
        return oldItem.name.equals(newItem.name);
    }
}
