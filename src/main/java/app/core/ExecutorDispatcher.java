/*
 * Abstract CachePolicy that is also Closeable and exposes the Executor each subclass supplies.
 */
package app.core;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorDispatcher extends CachePolicy implements Closeable {
    static {
        CachePolicy.Key.getClass();
    }

    public abstract Executor getExecutor();
}
