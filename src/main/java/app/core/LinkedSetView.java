/*
 * Set view for one key of a SetValueMultimap that keeps the multimap's totalSize in step when
 * elements are removed in bulk.
 */
package app.core;

import ft.ImageLoader;

import java.util.Collection;
import java.util.Set;

public final class LinkedSetView extends l2 implements Set {
    public final SetValueMultimap owner5;

    public LinkedSetView(SetValueMultimap setValueMultimap, Object key, Set delegate) {
        super(setValueMultimap, key, delegate, null);
        this.owner5 = setValueMultimap;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // An empty collection returns false without touching the count.
        if (collection.isEmpty()) {
            return false;
        }
        int size = size();
        boolean changed = ImageLoader.removeAllFrom((Set) this.c, collection);
        if (changed) {
            int size2 = this.c.size();
            // totalSize changes by the size difference, which is negative; e.g. 5 before and 3
            // after subtracts 2.
            this.owner5.totalSize += size2 - size;
            i();
        }
        return changed;
    }
}
