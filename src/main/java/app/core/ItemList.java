/*
 * Extends List with a snapshot, an observer hook, a copy and indexed lookup, all left to
 * implementers.
 */
package app.core;

import java.util.List;

public interface ItemList extends List {
    List snapshot();

    void addObserver(ItemObserver onItem);

    ItemList copy();

    Object getItemAt(int index);
}
