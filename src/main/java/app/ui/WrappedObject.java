/*
 * ProtoBase subclass that reports its stored type and implements clone by returning copy().
 */
package app.ui;

public final class WrappedObject extends ProtoBase implements Cloneable2 {
    public WrappedObject(ProtoType descriptor) {
        super(descriptor);
    }

    @Override
    public final ProtoType getType() {
        return type;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
