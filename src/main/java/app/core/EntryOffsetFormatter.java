/*
 * Turns a map entry with a numeric value into a "key:value" string, rebasing the value as value -
 * reference + offset and writing 0 for Long.MAX_VALUE. Example: value 1500, reference 1000, offset
 * 20 gives "k:520".
 */
package app.core;

import java.util.Map;

public final class EntryOffsetFormatter implements ResultCallback2 {
    public final long offset;
    public final long reference;

    public EntryOffsetFormatter(long offset, long reference) {
        this.offset = offset;
        this.reference = reference;
    }

    @Override // app.core.ResultCallback2
    public final Object invoke(Object obj) {
        boolean isMax = false;
        Map.Entry entry = (Map.Entry) obj;
        // A null entry throws NullPointerException here.
        entry.getClass();
        long longValue = ((Number) entry.getValue()).longValue();
        if (longValue == Long.MAX_VALUE) {
            isMax = true;
        }
        return entry.getKey() + ":" + (isMax ? 0L : (((Number) entry.getValue()).longValue() - this.reference) + this.offset);
    }
}
