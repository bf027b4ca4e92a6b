/*
 * Value pair of width and height that is compared, hashed and printed over both fields; the string
 * form reads "Size(width=…, height=…)".
 */
package app.core;

public final class Size2 {
    public static final Size2 DEFAULT;
    public final nn2 width;
    public final nn2 height;

    static {
        // DEFAULT uses the same DimensionUndefined.UNDEFINED value for both sides, so it equals
        // any Size2 whose width and height both equal UNDEFINED.
        DimensionUndefined undef = DimensionUndefined.UNDEFINED;
        DEFAULT = new Size2(undef, undef);
    }

    public Size2(nn2 width, nn2 height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size2) {
            Size2 size2 = (Size2) obj;
            return this.width.equals(size2.width) && this.height.equals(size2.height);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.height.hashCode() + (this.width.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }
}
