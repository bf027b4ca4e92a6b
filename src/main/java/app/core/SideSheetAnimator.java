/*
 * Animator listener that moves a side sheet's margin from $endPx toward 0 as the animation
 * advances, then requests a new layout of $view on every frame.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int $endPx;
    public final View $view;
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;

    public SideSheetAnimator(SideSheetBehavior sideSheetBehavior, ViewGroup.MarginLayoutParams marginLayoutParams, int i, View view) {
        this.behavior = sideSheetBehavior;
        this.params = marginLayoutParams;
        this.$endPx = i;
        this.$view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.behavior.a.setMarginSide(this.params, MathUtils2.interpolate(valueAnimator.getAnimatedFraction(), this.$endPx, 0));
        // The margin is written only into the params object, so a layout pass is needed on each
        // frame for the change to show.
        this.$view.requestLayout();
    }
}
