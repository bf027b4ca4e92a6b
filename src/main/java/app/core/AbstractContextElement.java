/*
 * A context element carrying one fixed key that acts as a one-entry context: fold calls the
 * callback once with the accumulator and this element, while lookup, key removal and joining with
 * another context go through Intrinsics helpers.
 */
package app.core;

public abstract class AbstractContextElement implements KeyedEntry {
    private final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public Object fold(Object obj, ResultCallback4 resultCallback4) {
        return resultCallback4.invoke(obj, this);
    }

    @Override
    public KeyedEntry get(ContextKey contextKey) {
        return Intrinsics.getElement(this, contextKey);
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public ContextChain minusKey(ContextKey contextKey) {
        return Intrinsics.minusElementKey(this, contextKey);
    }

    @Override
    public ContextChain plus(ContextChain context) {
        return Intrinsics.plusContext(this, context);
    }
}
