/*
 * Keys by a copy of a list: equality and hash use only the copied items, so kind never affects
 * lookups and later changes to the caller's list do not reach the key.
 */
package app.core;

import java.util.ArrayList;

public final class ItemListKey {
    public final ArrayList items;
    public final int kind;

    public ItemListKey(ArrayList arrayList, int kind) {
        this.items = new ArrayList<>(arrayList);
        this.kind = kind;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemListKey)) {
            return false;
        }
        return this.items.equals(((ItemListKey) obj).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
