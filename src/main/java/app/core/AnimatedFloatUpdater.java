/*
 * Connects a ValueAnimator to a SplitBarView. On each animation frame it casts the current
 * animated value to Float, stores it in one of two view fields and redraws the view.
 */
package app.core;

import android.animation.ValueAnimator;

/** Writes animated float values into a {@link SplitBarView}; {@code mode} picks the target field. */
public final class AnimatedFloatUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SplitBarView view;

    public AnimatedFloatUpdater(SplitBarView splitBarView, int mode) {
        this.mode = mode;
        this.view = splitBarView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        SplitBarView splitBarView = this.view;
        Object animatedValue = DrawableFactory.animatedValue(animator);
        // Mode 0 drives highlightFraction, and every other mode value falls through to progress.
        // The invalidate call makes the view redraw with the new value.
        switch (this.mode) {
            case 0:
                splitBarView.highlightFraction = (Float) animatedValue;
                splitBarView.invalidate();
                return;
            default:
                splitBarView.progress = (Float) animatedValue;
                splitBarView.invalidate();
                return;
        }
    }
}
