package app.ui;

import java.io.Serializable;
import java.util.Objects;

/**
 * Pair of two values (Kotlin's Pair under its shortened name; b is first, c is second).
 */
public final class qj4 implements Serializable {
    public final Object b;
    public final Object c;

    public qj4(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof qj4)) {
            return false;
        }
        qj4 pair = (qj4) other;
        return Objects.equals(this.b, pair.b) && Objects.equals(this.c, pair.c);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.b) * 31 + Objects.hashCode(this.c);
    }

    @Override
    public String toString() {
        return "(" + this.b + ", " + this.c + ")";
    }
}
