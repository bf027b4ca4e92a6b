/*
 * Builder tied to a KeyMetadata default instance; it reports the inherited default instance and
 * implements clone by delegating to cloneBuilder.
 */
package app.core;

public final class CloneableWrapper extends GeneratedBuilder implements DefaultInstanceProvider {
    public KeyMetadata getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    public Object clone() {
        return cloneBuilder();
    }

    public CloneableWrapper(KeyMetadata defaultInstance) {
        super(defaultInstance);
    }
}
