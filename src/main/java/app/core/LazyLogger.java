/*
 * Creates a java.util.logging Logger named after the given class on the first call and caches it.
 * The volatile field is checked before the lock and again inside it, so later calls skip locking.
 */
package app.core;

import java.util.logging.Logger;

public final class LazyLogger {
    public volatile Logger cachedLogger;
    public final Object lock = new Object();
    public final String name;

    public LazyLogger(Class<?> clazz) {
        this.name = clazz.getName();
    }

    public final Logger logger() {
        Logger cached = cachedLogger;

        if (cached != null) {
            return cached;
        }

        synchronized (lock) {
            cached = cachedLogger;

            if (cached != null) {
                return cached;
            }

            cached = Logger.getLogger(name);
            cachedLogger = cached;
        }

        return cached;
    }
}
