package app.ui;

/**
 * Mutable box for a captured boolean (Kotlin's Ref.BooleanRef; b is its element).
 */
public final class w75 {
    public boolean b;

    @Override
    public String toString() {
        return String.valueOf(this.b);
    }
}
