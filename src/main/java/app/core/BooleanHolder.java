package app.core;

import java.io.Serializable;

/**
 * A mutable boolean that lambdas share and write (Kotlin's captured {@code var} of type Boolean).
 */
public final class BooleanHolder implements Serializable {
    public boolean value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
