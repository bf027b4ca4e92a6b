/*
 * Holds one volatile long value and renders it as decimal text through toString.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class AtomicCounter {
    public static final AtomicLongFieldUpdater updater = AtomicLongFieldUpdater.newUpdater(AtomicCounter.class, "");
    public volatile long value;

    @Override
    public final String toString() {
        // The volatile field is read once, so the text reflects a single snapshot of the value.
        return String.valueOf(this.value);
    }
}
