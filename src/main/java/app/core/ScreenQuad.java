/*
 * Holds the four corners of a region of a source and its integer bounds, filling in one missing
 * side from the other.
 */
package app.core;

public final class ScreenQuad {
    public final ScreenSource source;
    public final Point2D topLeft;
    public final Point2D topRight;
    public final Point2D bottomLeft;
    public final Point2D bottomRight;
    public final int minX;
    public final int maxX;
    public final int minY;
    public final int maxY;

    public ScreenQuad(ScreenSource source, Point2D topLeft, Point2D topRight, Point2D bottomLeft, Point2D bottomRight) throws PreallocatedException {
        // A side counts as missing when either of its corners is null. If both sides are missing,
        // construction fails with a preallocated exception.
        boolean canInferTop = topLeft == null || topRight == null;
        boolean canInferBottom = bottomLeft == null || bottomRight == null;

        if (canInferTop && canInferBottom) {
            throw PreallocatedException.getInstance();
        }

        // Missing top corners take x 0 and the y of the corner below them; missing bottom corners
        // take x width-1 and the top corner's y. With width 100, topLeft (10,5) and topRight
        // (90,7), bottomLeft becomes (99,5) and bottomRight (99,7).
        if (canInferTop) {
            topLeft = new Point2D(0.0f, bottomLeft.y);
            topRight = new Point2D(0.0f, bottomRight.y);
        } else if (canInferBottom) {
            bottomLeft = new Point2D(source.width - 1, topLeft.y);
            bottomRight = new Point2D(source.width - 1, topRight.y);
        }

        this.source = source;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        // Bounds are truncated to int: minX from the top corners, maxX from the bottom ones, minY
        // from the left, maxY from the right. The example gives 10, 99, 5 and 7.
        this.minX = (int) Math.min(topLeft.x, topRight.x);
        this.maxX = (int) Math.max(bottomLeft.x, bottomRight.x);
        this.minY = (int) Math.min(topLeft.y, bottomLeft.y);
        this.maxY = (int) Math.max(topRight.y, bottomRight.y);
    }

    /**
     * Copies every field, sharing the same point objects.
     */
    public ScreenQuad(ScreenQuad quad) {
        this.source = quad.source;
        this.topLeft = quad.topLeft;
        this.topRight = quad.topRight;
        this.bottomLeft = quad.bottomLeft;
        this.bottomRight = quad.bottomRight;
        this.minX = quad.minX;
        this.maxX = quad.maxX;
        this.minY = quad.minY;
        this.maxY = quad.maxY;
    }
}
