/*
 * Marks a ListOwner list as RandomAccess and passes all four constructor arguments to it
 * unchanged.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

/**
 * RandomAccess tells list algorithms that indexed access is fast, so they may use get(i) instead
 * of iterating.
 */
public final class RandomAccessView extends ListOwner implements RandomAccess {
    public RandomAccessView(MultimapBase multimap, Object obj, List list, CollectionView collectionView) {
        super(multimap, obj, list, collectionView);
    }
}
