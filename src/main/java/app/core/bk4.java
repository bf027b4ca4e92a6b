package app.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Pair of two values (Kotlin's Pair under its shortened name; b is first, c is second).
 */
public final class bk4 implements Serializable {
    public final Object b;
    public final Object c;

    public bk4(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof bk4)) {
            return false;
        }
        bk4 pair = (bk4) other;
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
