package app.core;

/**
 * Mutable box for a captured object (Kotlin's Ref.ObjectRef; b is its element).
 */
public final class u85 {
    public Object b;

    @Override
    public String toString() {
        return String.valueOf(this.b);
    }
}
