/*
 * Singleton context element that is also its own key; folding, lookup, removal and combining are
 * all delegated to Intrinsics helpers with this element.
 */
package app.core;

/**
 * Context element that serves as its own key.
 */
public final class SelfKeyedElement implements KeyedEntry, ContextKey {

    public static final SelfKeyedElement INSTANCE = new SelfKeyedElement();

    @Override
    public Object fold(Object obj, ResultCallback4 ResultCallback4) {
        // Applies the callback once, to the accumulator and this element.
        return ResultCallback4.invoke(obj, this);
    }

    @Override
    public KeyedEntry get(ContextKey ContextKey) {
        return Intrinsics.getElement(this, ContextKey);
    }

    @Override
    public ContextKey getKey() {
        // Because the element returns itself, a lookup keyed by INSTANCE matches this element.
        return this;
    }

    @Override
    public ContextChain minusKey(ContextKey ContextKey) {
        return Intrinsics.minusElementKey(this, ContextKey);
    }

    @Override
    public ContextChain plus(ContextChain ContextChain) {
        return Intrinsics.plusContext(this, ContextChain);
    }
}
