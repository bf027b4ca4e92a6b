package app.core;

/**
 * Mutable box for a captured boolean (Kotlin's Ref.BooleanRef; b is its element).
 */
public final class q85 {
    public boolean b;

    @Override
    public String toString() {
        return String.valueOf(this.b);
    }
}
