/*
 * Maps non-overlapping ranges of Long values to objects, using a TreeMap keyed by each range's
 * lower CutPoint whose values pair the full range with its object. put trims or splits any stored
 * range the new one overlaps, so entries never overlap, and findRange only needs one floor lookup.
 */
package app.core;

import java.util.Map;
import java.util.TreeMap;

public final class RangeMap {
    public final TreeMap ranges = new TreeMap();

    public final Map asMap() {
        return new MappedView(this, this.ranges.values());
    }

    /**
     * Takes the entry with the greatest key at or below the probe bound and returns it only if
     * that range contains l; a probe in a gap between ranges gives null.
     */
    public final Map.Entry findRange(Long l) {
        Map.Entry entryFloorEntry = this.ranges.floorEntry(new RangeBound(l, 2));
        if (entryFloorEntry != null) {
            LongRange longRange = ((KeyValueEntry) entryFloorEntry.getValue()).key;
            longRange.getClass();
            if (longRange.lower.isBelow(l) && !longRange.upper.isBelow(l)) {
                return (Map.Entry) entryFloorEntry.getValue();
            }
        }
        return null;
    }

    /**
     * A range with equal bounds is ignored, and a null value throws. Example: with 0..10→A stored,
     * putting 3..5→B re-puts 5..10→A and 0..3→A, clears keys from 3 up to 5, then adds 3..5→B.
     */
    public final void put(LongRange longRange, Object obj) {
        CutPoint cut = longRange.lower;
        CutPoint cut2 = longRange.upper;
        if (cut.equals(cut2)) {
            return;
        }
        obj.getClass();
        CutPoint cut3 = longRange.lower;
        if (!cut3.equals(cut2)) {
            TreeMap treeMap = this.ranges;
            Map.Entry entryLowerEntry = treeMap.lowerEntry(cut3);
            if (entryLowerEntry != null) {
                LongRange longRange2 = ((KeyValueEntry) entryLowerEntry.getValue()).key;
                CutPoint cut4 = longRange2.upper;
                CutPoint cut5 = longRange2.lower;
                CutPoint cut6 = longRange2.upper;
                if (cut4.compareTo(cut3) > 0) {
                    if (cut6.compareTo(cut2) > 0) {
                        putRange(cut2, cut6, ((KeyValueEntry) entryLowerEntry.getValue()).value);
                    }
                    putRange(cut5, cut3, ((KeyValueEntry) entryLowerEntry.getValue()).value);
                }
            }
            // A stored range that starts inside the new one but ends past its upper bound keeps
            // only its tail, re-keyed at the new upper bound.
            Map.Entry entryLowerEntry2 = treeMap.lowerEntry(cut2);
            if (entryLowerEntry2 != null) {
                LongRange longRange3 = ((KeyValueEntry) entryLowerEntry2.getValue()).key;
                if (longRange3.upper.compareTo(cut2) > 0) {
                    putRange(cut2, longRange3.upper, ((KeyValueEntry) entryLowerEntry2.getValue()).value);
                }
            }
            // Clears every key from the new lower bound up to, but excluding, the upper bound; the
            // tail re-keyed at the upper bound survives.
            treeMap.subMap(cut3, cut2).clear();
        }
        this.ranges.put(cut3, new KeyValueEntry(longRange, obj));
    }

    public final void putRange(CutPoint cut, CutPoint cut2, Object obj) {
        this.ranges.put(cut, new KeyValueEntry(new LongRange(cut, cut2), obj));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof RangeMap) {
            return asMap().equals(((RangeMap) obj).asMap());
        }
        return false;
    }

    public final int hashCode() {
        return asMap().hashCode();
    }

    public final String toString() {
        return this.ranges.values().toString();
    }
}
