/*
 * Callback that exposes a context chain and receives one result object.
 */
package app.core;

public interface Continuation2 {
    public ContextChain getContext();

    void resumeWith(Object result);
}
