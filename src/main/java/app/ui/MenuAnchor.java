package app.ui;

/** A mutable reference captured by lambdas (Kotlin's Ref.ObjectRef): holds one value. */
public final class MenuAnchor implements java.io.Serializable {
    public Object value;

    public MenuAnchor() {
    }
}
