package app.core;

/**
 * Mutable box for a captured int (Kotlin's Ref.IntRef; b is its element).
 */
public final class s85 {
    public int b;

    @Override
    public String toString() {
        return String.valueOf(this.b);
    }
}
