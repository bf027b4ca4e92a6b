/*
 * Makes values() and the values view return backingMap's key set, cast from this as
 * KeyedImmutableMap; createValues throws AssertionError.
 */
package app.ui;

import java.util.Collection;

public abstract class AbstractKeySetCollection extends ImmutableMapBase {
    @Override
    public final FrozenCollection createValues() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final FrozenCollection valuesView() {
        // Any subclass that is not a KeyedImmutableMap gets a ClassCastException here.
        return ((KeyedImmutableMap) this).backingMap.keySet();
    }

    @Override
    public final Collection values() {
        return ((KeyedImmutableMap) this).backingMap.keySet();
    }
}
