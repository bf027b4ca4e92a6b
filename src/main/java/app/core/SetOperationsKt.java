/*
 * Static set helpers that build their results without changing their inputs. Each keeps the first
 * set's iteration order, followed by any added elements, through LinkedHashSet or toSet.
 */
package app.core;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SetOperationsKt extends AppHelpers4 {
    /**
     * Only the first element equal to obj is skipped, and a set holds at most one, so obj is
     * removed if present. For example, {1,2,3} minus 2 gives {1,3}.
     */
    public static LinkedHashSet minusElement(Set set, Object obj) {
        set.getClass();
        // mapCapacity sizes the new set for the expected number of elements, so it need not grow
        // while being filled.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(set.size()));
        boolean z = false;
        for (Object obj2 : set) {
            boolean z2 = true;
            if (!z && Intrinsics.areEqual(obj2, obj)) {
                z = true;
                z2 = false;
            }
            if (z2) {
                linkedHashSet.add(obj2);
            }
        }
        return linkedHashSet;
    }

    public static Set minus(Set set, Set set2) {
        set.getClass();
        set2.getClass();
        // An empty set2 returns a copy of set through toSet, without testing each element.
        if (set2.isEmpty()) {
            return CollectionsKt.toSet(set);
        }
        if (set2 instanceof Set) {
            Collection<Object> collection = set2;
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            for (Object obj : set) {
                if (!collection.contains(obj)) {
                    linkedHashSet.add(obj);
                }
            }
            return linkedHashSet;
        }
        LinkedHashSet linkedHashSet2 = new LinkedHashSet(set);
        linkedHashSet2.removeAll(set2);
        return linkedHashSet2;
    }

    public static LinkedHashSet plusElement(Set set, Object obj) {
        set.getClass();
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(set.size() + 1));
        linkedHashSet.addAll(set);
        linkedHashSet.add(obj);
        return linkedHashSet;
    }

    public static LinkedHashSet plus(Set set, Collection collection) {
        set.getClass();
        collection.getClass();
        int intValue = Integer.valueOf(collection.size()).intValue();
        // The capacity allows for both sizes even when elements overlap; duplicates are simply not
        // added twice. For example, {1,2} plus [2,3] gives {1,2,3}.
        LinkedHashSet linkedHashSet = new LinkedHashSet(MapsKt.mapCapacity(set.size() + intValue));
        linkedHashSet.addAll(set);
        linkedHashSet.addAll(collection);
        return linkedHashSet;
    }
}
