/*
 * Implemented by objects that supply a ContextChain as their coroutine context.
 */
package app.core;

public interface HasCoroutineContext {
    ContextChain getCoroutineContext();
}
