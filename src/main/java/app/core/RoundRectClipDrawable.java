/*
 * Draws its content everywhere except inside a rectangle held in its state; an empty rectangle
 * draws the content with no clipping. setClipBounds redraws only when a coordinate actually
 * changes, and mutate gives this drawable a new state object built from the current one.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class RoundRectClipDrawable extends SheetController2 {

    public static final int CLIP_MODE_DEFAULT = 0;

    public RoundRectDrawableState state;

    public RoundRectClipDrawable(ShapeDrawableState constantState) {
        super(constantState);
    }

    public final void setClipBounds(float left, float top, float right, float bottom) {
        if (left != this.state.bounds.left || top != this.state.bounds.top || right != this.state.bounds.right || bottom != this.state.bounds.bottom) {
            this.state.bounds.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    @Override
    public final void drawContent(Canvas canvas) {
        if (this.state.bounds.isEmpty()) {
            super.drawContent(canvas);
            return;
        }
        // Save and restore keep the clip limited to this draw call.
        canvas.save();
        if (Build.VERSION.SDK_INT >= 26) {
            // clipOutRect needs API 26; older versions reach the same exclusion with a DIFFERENCE
            // clip.
            canvas.clipOutRect(this.state.bounds);
        } else {
            canvas.clipRect(this.state.bounds, Region.Op.DIFFERENCE);
        }
        super.drawContent(canvas);
        canvas.restore();
    }

    @Override
    public final Drawable mutate() {
        this.state = new RoundRectDrawableState(this.state);
        return this;
    }
}
