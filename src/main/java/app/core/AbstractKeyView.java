/*
 * Serves the wrapped map's key set wherever values are requested; createValues always throws, and
 * the cast requires each instance to also be a MapWrapper.
 */
package app.core;

import java.util.Collection;

public abstract class AbstractKeyView extends ImmutableMap2 {
    @Override
    public final AbstractEntrySet2 createValues() {
        throw new AssertionError("should never be called");
    }

    @Override
    public final AbstractEntrySet2 getValues() {
        return ((MapWrapper) this).map.keySet();
    }

    @Override
    public final Collection values() {
        return ((MapWrapper) this).map.keySet();
    }
}
