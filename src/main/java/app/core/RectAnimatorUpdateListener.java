/*
 * Moves a navigation indicator toward the item at index on each animation frame. Each frame
 * re-measures the item's bounds and eases the left and right edges with two different springs, so
 * one edge leads and the other trails. Top and bottom use a standard curve. The result is written
 * into the controller's shared indicatorBounds and handed to the drawable.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.RectF;

public final class RectAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final NavIndicatorController target;
    public final int index;
    public final boolean swapAxes;
    public final RectF startRect;
    public final RoundedRectDrawable callback;

    public RectAnimatorUpdateListener(final NavIndicatorController target, final int index, final boolean swapAxes, final RectF startRect, final RoundedRectDrawable callback) {
        this.target = target;
        this.index = index;
        this.swapAxes = swapAxes;
        this.startRect = startRect;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final NavIndicatorController target = this.target;
        final RectF nextBounds = target.nextBounds;
        // When computeItemBounds returns false the frame is skipped and indicatorBounds keeps its
        // last values.
        if (!target.computeItemBounds(this.index, nextBounds)) {
            return;
        }
        final float fraction = valueAnimator.getAnimatedFraction();
        final float bounce = NavIndicatorController.bounceSpring.getInterpolation(fraction);
        final float settle = NavIndicatorController.settleSpring.getInterpolation(fraction);
        final boolean swapAxes = this.swapAxes;
        float leftFraction;
        // swapAxes trades the springs between the edges: bounce drives the left edge normally and
        // the right edge when swapped.
        if (swapAxes) {
            leftFraction = settle;
        }
        else {
            leftFraction = bounce;
        }
        float rightFraction;
        if (swapAxes) {
            rightFraction = bounce;
        }
        else {
            rightFraction = settle;
        }
        final float verticalFraction = MotionUtils.standardInterpolator.getInterpolation(fraction);
        final RectF indicatorBounds = target.indicatorBounds;
        final RectF startRect = this.startRect;
        final float startLeft = startRect.left;
        // Each edge passes to HashUtils.lerp its target from nextBounds, its start from startRect
        // and its own eased fraction. The start is taken from startRect on every frame, not from
        // the last drawn bounds.
        final float left = indicatorBounds.left = HashUtils.lerp(nextBounds.left, startLeft, leftFraction, startLeft);
        final float startRight = startRect.right;
        final float right = indicatorBounds.right = HashUtils.lerp(nextBounds.right, startRight, rightFraction, startRight);
        final float startTop = startRect.top;
        final float top = indicatorBounds.top = HashUtils.lerp(nextBounds.top, startTop, verticalFraction, startTop);
        final float startBottom = startRect.bottom;
        final float bottom = indicatorBounds.bottom = HashUtils.lerp(nextBounds.bottom, startBottom, verticalFraction, startBottom);
        // Keep the indicator at least one pixel wide and tall.
        final float minRight = left + 1.0f;
        // The check uses the unclamped values: with left 100 and right 99.5, right becomes 101.
        if (right < minRight) {
            indicatorBounds.right = minRight;
        }
        final float minBottom = top + 1.0f;
        if (bottom < minBottom) {
            indicatorBounds.bottom = minBottom;
        }
        // The same RectF object is filled and passed on every frame.
        this.callback.setHighlightBounds(indicatorBounds);
    }
}
