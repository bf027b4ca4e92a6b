/*
 * Animates a view's height between two values while changing its alpha, setting both on each
 * ValueAnimator frame.
 */
package app.core;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final int endValue;
    public final ExpandableViewHelper holder;
    public final ViewGroup.LayoutParams layoutParams;
    public final int startValue;

    public HeightFadeListener(ViewGroup.LayoutParams layoutParams, ExpandableViewHelper holder, int startValue, int endValue) {
        this.layoutParams = layoutParams;
        this.holder = holder;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    /**
     * The same LayoutParams object is mutated and set again each frame, so the view lays out at
     * the new height.
     */
    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        int newHeight = ((Integer) DrawableFactory.animatedValue(animator)).intValue();
        ViewGroup.LayoutParams layoutParams = this.layoutParams;
        layoutParams.height = newHeight;
        View view = this.holder.view;
        view.setLayoutParams(layoutParams);
        // Alpha follows the animated fraction directly when startValue exceeds endValue, and
        // follows its complement otherwise; equal values take the complement branch.
        if (this.startValue > this.endValue) {
            view.setAlpha(animator.getAnimatedFraction());
        } else {
            view.setAlpha(1.0f - animator.getAnimatedFraction());
        }
    }
}
