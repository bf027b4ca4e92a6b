/*
 * The empty element of a context chain, shared through one instance. Adding a context returns that
 * context, removing a key returns this, lookups find nothing, and fold returns the initial value
 * without calling the operation.
 */
package app.core;

import java.io.Serializable;

public final class EmptyContext implements ContextChain, Serializable {
    public static final EmptyContext instance = new EmptyContext();

    @Override
    public final ContextChain plus(ContextChain context) {
        context.getClass();
        return context;
    }

    @Override
    public final ContextChain minusKey(ContextKey key) {
        key.getClass();
        return this;
    }

    @Override
    public final KeyedEntry get(ContextKey key) {
        key.getClass();
        return null;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }

    @Override
    public final Object fold(Object initial, ResultCallback4 operation) {
        return initial;
    }
}
