package app.core;

/**
 * Mutable box for a value captured by a lambda (Kotlin's Ref.ObjectRef; {@code value} is its element).
 */
public final class ResultHolder2 implements java.io.Serializable {
    public Object value;

    public ResultHolder2() {
    }
}
