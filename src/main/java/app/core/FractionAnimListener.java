/*
 * Drives a tab indicator animation. On every frame of a ValueAnimator it passes the current
 * fraction and the views the indicator moves between to TabIndicatorStrip.updateIndicatorOffset.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;

public final class FractionAnimListener implements ValueAnimator.AnimatorUpdateListener {

    public final TabIndicatorStrip animationHelper;

    public final View fromView;

    public final View toView;

    public FractionAnimListener(TabIndicatorStrip animationHelper, View fromView, View toView) {
        this.animationHelper = animationHelper;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override  // android.animation.ValueAnimator$AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        View toView = this.toView;
        // Uses the fraction rather than the animated value, so the animator's own value range does
        // not matter here.
        float fraction = animator.getAnimatedFraction();
        this.animationHelper.updateIndicatorOffset(this.fromView, toView, fraction);
    }
}
