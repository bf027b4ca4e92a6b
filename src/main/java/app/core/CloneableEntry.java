/*
 * Builder bound to a KeyMetadata default instance. It reports that instance as its default and
 * clones itself through cloneBuilder.
 */
package app.core;

public final class CloneableEntry extends GeneratedBuilder implements DefaultInstanceProvider {
    public CloneableEntry(KeyMetadata default_instance) {
        super(default_instance);
    }

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
