/*
 * Holds an immutable x/y float point with value equality.
 */
package app.core;

/** A point found in a barcode image (ZXing's ResultPoint). */
public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ResultPoint) {
            ResultPoint p = (ResultPoint) other;
            // Float == makes NaN coordinates unequal to themselves and 0.0 equal to -0.0.
            return x == p.x && y == p.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: for (1,0), floatToIntBits(1f) is 0x3F800000, and the hash is 31 times that plus
        // 0.
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return "(" + x + ',' + y + ')';
    }
}
