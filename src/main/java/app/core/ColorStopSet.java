package app.core;

/**
 * equals and hashCode use only id, so sets with the same id but different stops or offsets count
 * as equal. Both stops share position i4.
 */
public final class ColorStopSet {
    /** The two end points of the pattern, at x i2 and i3 on row i4. */
    public final Point2D[] colorStops;
    public final int id;
    public final int[] offsets;

    public ColorStopSet(int i, int i2, int i3, int i4, int[] iArr) {
        this.id = i;
        this.offsets = iArr;
        float f = i4;
        this.colorStops = new Point2D[]{new Point2D(i2, f), new Point2D(i3, f)};
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ColorStopSet) && this.id == ((ColorStopSet) obj).id;
    }

    @Override
    public final int hashCode() {
        return this.id;
    }
}
