package app.ui;

/**
 * Subclass of sz1 built from a wz1 type. clone returns the result of d_3.
 */
public final class ProtoWrapper extends sz1 implements qz3 {
    @Override // ft.sz1
    public final wz1 a() {
        return b;
    }

    @Override // java.lang.Object
    public final Object clone() {
        return d_3();
    }

    public ProtoWrapper(wz1 type) {
        super(type);
    }
}
