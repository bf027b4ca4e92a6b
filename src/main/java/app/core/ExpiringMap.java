/*
 * Wraps each value with an expiry time equal to the clock reading at put plus the ttl in
 * milliseconds, and keeps it in an insertion-ordered LinkedHashMap. Single-key reads drop an
 * expired entry when they meet it, while size, emptiness and the key, value and entry views first
 * sweep every expired entry with purgeExpired. put sweeps too, but only once more than half the
 * ttl has passed since the map was built.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import app.ui.CollectionSizes;

// Map whose entries expire a fixed time after they were put.
public final class ExpiringMap implements Map, MappedMarker {
    /**
     * Kept in the unit Durations.convertTo expects and turned into milliseconds on every put.
     */
    public final long ttl;
    public final Action clock;
    public final LinkedHashMap entries;
    /**
     * Clock reading at construction; put compares elapsed time against it to decide whether to
     * sweep.
     */
    public final long startTime;

    public ExpiringMap(long ttl) {
        Action clock = LazyInitializer.SEVENTH;
        this.ttl = ttl;
        this.clock = clock;
        this.entries = new LinkedHashMap();
        this.startTime = ((Number) clock.invoke()).longValue();
    }

    public final void purgeExpired() {
        long jLongValue = ((Number) this.clock.invoke()).longValue();
        Iterator it = this.entries.entrySet().iterator();
        while (it.hasNext()) {
            // An entry expires only once the clock is strictly past its expiresAt, so at exactly
            // that instant it is still live.
            if (((ExpiringValue) ((Map.Entry) it.next()).getValue()).expiresAt < jLongValue) {
                it.remove();
            }
        }
    }

    @Override
    public final void clear() {
        this.entries.clear();
    }

    @Override
    public final boolean containsKey(Object key) {
        // Routed through get, so expiry applies and a key stored with a null value reports as
        // absent.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(Object value) {
        return ((ArrayList) values()).contains(value);
    }

    @Override
    public final Set entrySet() {
        purgeExpired();
        Iterable iterableEntrySet = this.entries.entrySet();
        Collection arrayList = new ArrayList(CollectionSizes.collectionSizeOrDefault(iterableEntrySet, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) iterableEntrySet) {
            Object key = entry.getKey();
            ExpiringValue expiringValue = (ExpiringValue) entry.getValue();
            arrayList.add(new MutableEntry(key, expiringValue.value));
        }
        return CollectionUtils.toSetView(arrayList);
    }

    @Override
    public final Object get(Object key) {
        LinkedHashMap linkedHashMap = this.entries;
        ExpiringValue expiringValue = (ExpiringValue) linkedHashMap.get(key);
        if (expiringValue == null) {
            return null;
        }
        if (expiringValue.expiresAt < ((Number) this.clock.invoke()).longValue()) {
            linkedHashMap.remove(key);
            return null;
        }
        return expiringValue.value;
    }

    @Override
    public final boolean isEmpty() {
        purgeExpired();
        return this.entries.isEmpty();
    }

    @Override
    public final Set keySet() {
        purgeExpired();
        // This is the live key set of the backing map, so removing a key from it removes the entry
        // too.
        return this.entries.keySet();
    }

    @Override
    public final Object put(Object key, Object value) {
        long jLongValue = ((Number) this.clock.invoke()).longValue();
        long jConvertTo = Durations.convertTo(this.ttl, DurationUnits.MILLISECONDS);
        // startTime never moves: with a ttl of 10000 ms, puts in the first 5000 ms skip the sweep
        // and every later put performs it.
        if (jLongValue - this.startTime > jConvertTo / 2) {
            purgeExpired();
        }
        ExpiringValue expiringValue = new ExpiringValue(value, jLongValue + jConvertTo);
        ExpiringValue previous = (ExpiringValue) this.entries.put(key, expiringValue);
        // Returns the value it replaced, or null if there was none or it had expired.
        if (previous == null || previous.expiresAt < jLongValue) {
            return null;
        }
        return previous.value;
    }

    @Override
    public final void putAll(Map from) {
        from.getClass();
        for (Map.Entry entry : ((Set<Map.Entry>) from.entrySet())) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Object remove(Object key) {
        // No expiry check here: an expired entry not yet swept still returns its stored value.
        ExpiringValue expiringValue = (ExpiringValue) this.entries.remove(key);
        if (expiringValue != null) {
            return expiringValue.value;
        }
        return null;
    }

    @Override
    public final int size() {
        purgeExpired();
        return this.entries.size();
    }

    @Override
    public final Collection values() {
        purgeExpired();
        Iterable iterableValues = this.entries.values();
        Collection arrayList = new ArrayList(CollectionSizes.collectionSizeOrDefault(iterableValues, 10));
        Iterator it = iterableValues.iterator();
        while (it.hasNext()) {
            arrayList.add(((ExpiringValue) it.next()).value);
        }
        // Returns a fresh copy, so changes to the list do not reach the map.
        return new ArrayList(arrayList);
    }
}
