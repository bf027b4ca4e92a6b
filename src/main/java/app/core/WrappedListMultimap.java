/*
 * Multimap view whose value collections are lists. get casts the parent's result to List.
 * wrapCollection uses RandomAccessWrappedList for lists that implement RandomAccess and
 * StreamEndState for all others, so index-based access stays fast only where the backing list
 * supports it.
 */
package app.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class WrappedListMultimap extends MultimapView implements ItemListProvider {
    @Override
    public final Collection wrapCollection(Object obj, Collection collection) {
        List list = (List) collection;
        return list instanceof RandomAccess ? new RandomAccessWrappedList(this, obj, list, null) : new StreamEndState(this, obj, list, null);
    }

    @Override
    public final List get(Object obj) {
        return (List) super.get(obj);
    }

    public WrappedListMultimap(Map map) {
        super(map);
    }
}
