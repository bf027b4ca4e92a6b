/*
 * Wraps a builder built from a KeyMetadata and records a kind, but the kind changes nothing. On
 * every branch, getDefaultInstanceForType returns the defaultInstance field and clone returns
 * cloneBuilder(). A new kind therefore needs no change here unless it should behave differently.
 */
package app.core;

public final class ForwardingNode extends GeneratedBuilder implements DefaultInstanceProvider {
    public final int kind;

    public ForwardingNode(KeyMetadata keyMetadata, int i) {
        super(keyMetadata);
        this.kind = i;
    }

    @Override
    public final KeyMetadata getDefaultInstanceForType() {
        switch (this.kind) {
            case 0:
                return this.defaultInstance;
            case 1:
                return this.defaultInstance;
            case 2:
                return this.defaultInstance;
            case 3:
                return this.defaultInstance;
            case 4:
                return this.defaultInstance;
            default:
                return this.defaultInstance;
        }
    }

    @Override
    public final Object clone() {
        switch (this.kind) {
            case 0:
                return cloneBuilder();
            case 1:
                return cloneBuilder();
            case 2:
                return cloneBuilder();
            case 3:
                return cloneBuilder();
            case 4:
                return cloneBuilder();
            default:
                return cloneBuilder();
        }
    }
}
