package app.ui;

import java.util.List;

import kotlin.collections.AbstractMutableList;
import app.core.ListUtils2;

/**
 * A List view over delegate. Positions go through ListUtils2 mapping, so an index here may not be
 * the same index in delegate. Size and clear act on delegate directly. Iterators come from
 * AbstractList and walk this list's positions through get, set, add and remove.
 */
public final class OffsetList extends AbstractMutableList {
    public final List delegate;

    public OffsetList(List list) {
        super();
        this.delegate = list;
    }

    @Override
    public final void add(int i, Object obj) {
        List list = this.delegate;
        // Insertion has its own mapping, because position size() is valid for add but not for get,
        // set or remove.
        int index = ListUtils2.mapInsertIndex(i, this);
        list.add(index, obj);
    }

    @Override
    public final void clear() {
        // Changes go straight to delegate, so they show in both lists.
        this.delegate.clear();
    }

    @Override
    public final int getSize() {
        return this.delegate.size();
    }

    @Override
    public final Object get(int i) {
        List list = this.delegate;
        int index = ListUtils2.mapIndex(i, this);
        return list.get(index);
    }

    @Override
    public final Object removeAt(int i) {
        List list = this.delegate;
        int index = ListUtils2.mapIndex(i, this);
        return list.remove(index);
    }

    @Override
    public final Object set(int i, Object obj) {
        List list = this.delegate;
        int index = ListUtils2.mapIndex(i, this);
        return list.set(index, obj);
    }
}
