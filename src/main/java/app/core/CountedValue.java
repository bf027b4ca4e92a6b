/*
 * Live view of one key's count in a CountMap, tied to the key captured at construction rather than
 * to its slot. The slot index is kept only as a hint and is looked up again whenever that slot no
 * longer holds the key, so count, equality, hashing and text all follow the map's current
 * contents.
 */
package app.core;

public final class CountedValue {
    public final CountMap source;
    public final Object key;
    public int index;

    public CountedValue(CountMap source, int index) {
        this.source = source;
        key = source.keys[index];
        this.index = index;
    }

    /** Aktuelle Anzahl des Schluessels; sucht den Index neu, falls er sich verschoben hat. */
    public final int count() {
        int i = index;
        Object currentKey = key;
        CountMap source = this.source;
        // Look up again when the cached index is -1, past the map's size, or now holds another
        // key. A key that is gone gives index -1 and a count of 0.
        if (i == -1 || i >= source.size || !CryptoUtils.objectsEqual(currentKey, source.keys[i])) {
            index = source.indexOf(currentKey);
        }
        int j = index;
        return j == -1 ? 0 : source.counts[j];
    }

    @Override
    public final boolean equals(Object other) {
        // Two entries are equal only when both the key and its current count match, so equality
        // can change as the map changes.
        if (other instanceof CountedValue entry) return count() == entry.count() && CryptoUtils.objectsEqual(key, entry.key);
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash includes the current count, so it changes whenever the map's count for this key
        // changes.
        return (key == null ? 0 : key.hashCode()) ^ count();
    }

    @Override
    public final String toString() {
        String str = java.lang.String.valueOf(key);
        int occurrences = count();
        // A count of 1 prints just the key. Any other count, including 0, is joined to the key
        // with " x " by concatWithInt.
        if (occurrences == 1) return str;
        return StringConcat.concatWithInt(occurrences, str, " x ");
    }
}
