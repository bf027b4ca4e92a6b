/*
 * Holds one process-wide SynchronizedLazy built from LazyInitializer.EIGHTH.
 */
package app.core;

public abstract class Defaults4 {

    public static final SynchronizedLazy lazyValue = new SynchronizedLazy(LazyInitializer.EIGHTH);
}
