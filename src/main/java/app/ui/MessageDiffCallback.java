/*
 * Compares an old and a new chat list for DiffUtil, which calls these methods with an old index i
 * and a new index i2.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;
import app.core.ChatItem;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDiffCallback extends DiffUtil.Callback {
    public final List newList;
    public final ArrayList oldList;

    public MessageDiffCallback(ArrayList arrayList, List list) {
        this.oldList = arrayList;
        this.newList = list;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areContentsTheSame(int i, int i2) {
        // Contents compare with a null-safe equals of the whole row, so the row classes' own
        // equals decides whether a matched row is redrawn.
        return Intrinsics.areEqual(this.oldList.get(i), this.newList.get(i2));
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final boolean areItemsTheSame(int i, int i2) {
        Object obj = this.oldList.get(i);
        Object obj2 = this.newList.get(i2);
        // Identity rules depend on row type. ChatItems match on key, SectionItems on title plus a
        // null-tolerant subtitle, and Strings on equality. Rows of different types never match, so
        // DiffUtil treats them as removed and inserted.
        if ((obj instanceof ChatItem) && (obj2 instanceof ChatItem)) {
            return ((ChatItem) obj).key == ((ChatItem) obj2).key;
        }
        if ((obj instanceof SectionItem) && (obj2 instanceof SectionItem)) {
            return ((SectionItem) obj).title.equals(((SectionItem) obj2).title) && java.util.Objects.equals(((SectionItem) obj).subtitle, ((SectionItem) obj2).subtitle);
        } else if ((obj instanceof String) && (obj2 instanceof String)) {
            return obj.equals(obj2);
        } else {
            return false;
        }
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getNewListSize() {
        return this.newList.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public final int getOldListSize() {
        return this.oldList.size();
    }
}
