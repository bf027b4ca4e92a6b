package app.ui;

/**
 * Mutable box for a captured object (Kotlin's Ref.ObjectRef; b is its element).
 */
public final class a85<T> {
    public T b;

    @Override
    public String toString() {
        return String.valueOf(this.b);
    }
}
