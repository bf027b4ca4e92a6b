/*
 * Builder that returns its stored default instance as the default for its type, and implements
 * clone by delegating to GeneratedBuilder's cloneBuilder.
 */
package app.core;

public final class CloneableWrapper3 extends GeneratedBuilder implements DefaultInstanceProvider {
    public CloneableWrapper3(KeyMetadata keyMetadata) {
        super(keyMetadata);
    }

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return cloneBuilder();
    }
}
