/*
 * Adds an offset and a colour to Point2D's x and y, all fixed at construction.
 */
package app.core;

public final class ColorStop extends Point2D {
    public final float offset;
    public final int color;

    public ColorStop(float x, float y, float offset, int color) {
        super(x, y);
        this.offset = offset;
        this.color = color;
    }
}
