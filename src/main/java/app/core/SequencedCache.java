/*
 * Process-wide map from positive int keys to IdTimestamp entries, each stamped with a shared,
 * increasing sequence. Keys of 0 or less and negative values are ignored.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class SequencedCache {
    public static final ConcurrentHashMap entries = new ConcurrentHashMap<>();
    public static final AtomicLong sequence = new AtomicLong(0L);

    public static void put(int key, int value) {
        if (key > 0 && value >= 0) {
            ConcurrentHashMap map = entries;
            // Drop everything once the cache grows too large.
            if (map.size() > 2000) {
                // The check runs before the put, so a put that arrives at 2001 entries empties the
                // map first.
                map.clear();
            }

            map.put(key, new IdTimestamp(value, sequence.incrementAndGet()));
        }

    }
}
