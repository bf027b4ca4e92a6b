/*
 * A Future that also accepts a listener Runnable paired with the Executor to run it on.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture extends Future {
    
    void addListener(Runnable listener, Executor executor);
}
