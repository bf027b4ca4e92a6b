/*
 * Drawable that draws a list of child drawables in order with one stored matrix, passing the
 * shadow painter, int argument and canvas through unchanged.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeGroup extends CanvasDrawable {

    /**
     * Drawn in list order, so later children paint over earlier ones.
     */
    public final ArrayList<CanvasDrawable> children;

    public final Matrix transform;

    public ShapeGroup(ArrayList<CanvasDrawable> children, Matrix transform) {
        super();
        this.children = children;
        this.transform = transform;
    }

    // Children are drawn with the stored transform, not the matrix passed in.
    @Override
    public final void draw(Matrix matrix, ShadowPainter shadowPainter, int n, Canvas canvas) {
        // An empty children list draws nothing.
        Iterator<CanvasDrawable> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            iterator.next().draw(this.transform, shadowPainter, n, canvas);
        }
    }
}
