/*
 * Wraps a ProtoType, reporting it as the enclosing type and cloning through internalClone.
 */
package app.ui;

public final class SourceWrapper extends ProtoBase implements Cloneable2 {
    @Override
    public final ProtoType enclosingType() {
        return this.wrapped;
    }

    @Override
    public final Object clone() {
        return internalClone();
    }

    public SourceWrapper(ProtoType wrapped) {
        super(wrapped);
    }
}
