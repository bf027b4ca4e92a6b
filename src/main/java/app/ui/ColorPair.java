/*
 * Immutable pair of two int colours compared by value: two pairs are equal when both color1 and
 * color2 match. hashCode is color1 * 31 + color2, so equal pairs hash alike, and toString lists
 * both colours.
 */
package app.ui;
import app.core.HashUtils;

public final class ColorPair {
    public final int color1;
    public final int color2;

    public ColorPair(int color1, int color2) {
        this.color1 = color1;
        this.color2 = color2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ColorPair)) {
            return false;
        }
        ColorPair other = (ColorPair) obj;
        if (this.color1 == other.color1 && this.color2 == other.color2) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.color2) + Integer.hashCode(this.color1) * 31;
    }

    @Override
    public final String toString() {
        return HashUtils.concat("Farbe(c1=", this.color1, ", c2=", this.color2, ")");
    }
}
