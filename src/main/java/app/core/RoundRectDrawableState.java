/*
 * Constant state for a rounded-rect clipping drawable: the parent keeps the shape appearance and
 * this class adds the clip bounds. newDrawable builds a RoundRectClipDrawable that uses this
 * state. The copy constructor copies the bounds, while the other constructor keeps the RectF it is
 * given.
 */
package app.core;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawableState
        extends ShapeDrawableState {
    public final RectF bounds;

    /**
     * Copy constructor: the bounds RectF is copied, so changing one state's bounds leaves the
     * other's alone.
     */
    public RoundRectDrawableState(
            RoundRectDrawableState roundRectDrawableState) {
        super(roundRectDrawableState);
        this.bounds = new RectF(roundRectDrawableState.bounds);
    }

    @Override
    public final Drawable newDrawable() {
        RoundRectClipDrawable roundRectClipDrawable =
                new RoundRectClipDrawable(this);
        // The state is assigned again after construction and the drawable invalidated, so it
        // redraws with this state.
        roundRectClipDrawable.state = this;
        roundRectClipDrawable.invalidateSelf();
        return roundRectClipDrawable;
    }

    public RoundRectDrawableState(
            ShapeAppearance shapeAppearance,
            RectF rectF) {
        super(shapeAppearance);
        // The RectF is kept by reference, so later changes to the caller's rect show through.
        this.bounds = rectF;
    }
}
