package app.core;

import java.io.Serializable;

/**
 * A mutable boolean shared by lambdas (Kotlin's captured {@code var} of type Boolean).
 */
public final class FlagHolder implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
