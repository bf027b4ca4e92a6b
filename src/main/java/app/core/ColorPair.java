/*
 * Immutable pair of two ints with value equality; toString labels it Farbe.
 */
package app.core;

public final class ColorPair {
    public final int c1;
    public final int c2;

    public ColorPair(int c1, int c2) {
        this.c1 = c1;
        this.c2 = c2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorPair)) {
            return false;
        }
        ColorPair other = (ColorPair) obj;

        if (this.c1 != other.c1) {
            return false;
        }

        return this.c2 == other.c2;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so c1=2 and c2=5 hash to 2*31+5 = 67;
        // overflow wraps silently.
        return Integer.hashCode(this.c1) * 31 + Integer.hashCode(this.c2);
    }

    @Override
    public String toString() {
        return "Farbe(c1=" + this.c1 + ", c2=" + this.c2 + ")";
    }
}
