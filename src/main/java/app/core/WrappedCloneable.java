/*
 * A builder bound to a default KeyMetadata instance. It reports that instance as its default, and
 * clone() delegates to the parent's cloneBuilder().
 */
package app.core;

public final class WrappedCloneable extends GeneratedBuilder implements DefaultInstanceProvider {

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        // Returns the instance the constructor passed to the superclass, without copying it.
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }

    public WrappedCloneable(KeyMetadata defaultInstance) {
        super(defaultInstance);
    }
}
