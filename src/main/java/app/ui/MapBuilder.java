/*
 * Collects key-value pairs in insertion order in one flat array, growing it as needed, and hands
 * that array to ImmutableMap.create to build an immutable map. A recorded failure is thrown only
 * when building with the check turned on.
 */
package app.ui;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import app.core.ImmutableMap;
import app.core.ArrayUtils;

public class MapBuilder {
    public ErrorHolder failure;
    /**
     * Key i sits at index 2i and its value at 2i+1; size counts pairs, not slots.
     */
    public Object[] keysAndValues;
    public int size;

    public MapBuilder(int capacity) {
        // Capacity counts pairs, so 3 reserves 6 slots.
        this.keysAndValues = new Object[(capacity * 2)];
        this.size = 0;
    }

    public final ImmutableMap buildInternal(boolean checkFailure) {
        ErrorHolder errorHolder;
        // The failure is checked before and after create, since create receives this builder.
        if (checkFailure && (errorHolder = this.failure) != null) {
            throw errorHolder.toException();
        }
        ImmutableMap map = ImmutableMap.create(this.size, this.keysAndValues, this);
        if (checkFailure) {
            ErrorHolder errorHolder2 = this.failure;
            if (errorHolder2 != null) {
                throw errorHolder2.toException();
            }
        }
        return map;
    }

    public ImmutableMapBase build() {
        // Builds without throwing any recorded failure.
        return buildInternal(false);
    }

    public MapBuilder put(Object key, Object value) {
        int required = (this.size + 1) * 2;
        Object[] entries = this.keysAndValues;
        // Example: capacity 2 gives 4 slots; the third put needs (2+1)*2 = 6 > 4, so the array is
        // grown with ArrayUtils.grow.
        if (required > entries.length) {
            this.keysAndValues = Arrays.copyOf(entries, ArrayUtils.grow(entries.length, required));
        }
        BasePacketizer.checkEntry(key, value);
        Object[] entries2 = this.keysAndValues;
        int count = this.size;
        entries2[count * 2] = key;
        entries2[(count * 2) + 1] = value;
        this.size = count + 1;
        return this;
    }

    public void putEntry(Map.Entry entry) {
        put(entry.getKey(), entry.getValue());
    }

    public MapBuilder putAll(Iterable iterable) {
        // Only a Collection's size is known up front, so only then is the array grown once before
        // the loop; other iterables grow through put.
        if (iterable instanceof Collection) {
            int required = (((Collection) iterable).size() + this.size) * 2;
            Object[] entries = this.keysAndValues;
            if (required > entries.length) {
                this.keysAndValues = Arrays.copyOf(entries, ArrayUtils.grow(entries.length, required));
            }
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
            putEntry(entry);
        }
        return this;
    }
}
