package app.core;

import java.io.Serializable;

/**
 * A mutable long shared by lambdas (Kotlin's captured {@code var} of type Long), e.g. the start and
 * end time of a date form that its pickers change in place.
 */
public final class LongHolder implements Serializable {
    public long value;

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
