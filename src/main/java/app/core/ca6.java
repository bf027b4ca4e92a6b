package app.core;

import java.io.Serializable;
import java.util.Objects;

/**
 * Triple of three values (Kotlin's Triple under its shortened name; b, c and d are first, second
 * and third).
 */
public final class ca6 implements Serializable {
    public final Object b;
    public final Object c;
    public final Object d;

    public ca6(Object first, Object second, Object third) {
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ca6)) {
            return false;
        }
        ca6 triple = (ca6) other;
        return Objects.equals(this.b, triple.b) && Objects.equals(this.c, triple.c)
                && Objects.equals(this.d, triple.d);
    }

    @Override
    public int hashCode() {
        return (Objects.hashCode(this.b) * 31 + Objects.hashCode(this.c)) * 31 + Objects.hashCode(this.d);
    }

    @Override
    public String toString() {
        return "(" + this.b + ", " + this.c + ", " + this.d + ")";
    }
}
