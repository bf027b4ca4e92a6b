/*
 * Bridges AbstractList to a Kotlin mutable list. Subclasses implement getSize and removeAt, and
 * the final size and remove(int) only forward to them, so those two methods are the only hooks.
 */
package app.core;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class BaseRemovableList extends AbstractList implements List, KMutableList {
    public BaseRemovableList() {
    }

    public abstract int getSize();

    public abstract Object removeAt(int position);

    @Override
    public final Object remove(int position) {
        return removeAt(position);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public BaseRemovableList(int i) {
    }
}
