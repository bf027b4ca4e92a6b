/*
 * Immutable 2D point of floats with Euclidean distance and value equality.
 */
package app.core;

public class Point2D {
    public final float x;
    public final float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(Point2D point1, Point2D point2) {
        float dx = point1.x - point2.x;
        float dy = point1.y - point2.y;
        // Euclidean distance: (0,0) and (3,4) give sqrt(9 + 16) = 5.
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Point2D) {
            Point2D p = (Point2D) obj;
            // Bit comparison makes NaN equal to NaN and 0.0 unequal to -0.0. This matches
            // hashCode, which mixes the same bits as x * 31 + y.
            return Float.floatToIntBits(this.x) == Float.floatToIntBits(p.x) && Float.floatToIntBits(this.y) == Float.floatToIntBits(p.y);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.x);
        int result2 = (result * 31) + Float.floatToIntBits(this.y);
        return result2;
    }

    @Override
    public final String toString() {
        return "(" + this.x + "," + this.y + ")";
    }
}
