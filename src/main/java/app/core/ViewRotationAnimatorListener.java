/*
 * When an animation ends, snaps the view to its target rotation, resets the drawable's scale to 1,
 * and clears the controller's bounceAnimator reference.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewRotationAnimatorListener extends AnimatorListenerAdapter {
    public final View view;
    public final float rotation;
    public final RoundedRectDrawable drawable;
    public final NavIndicatorController owner;

    public ViewRotationAnimatorListener(View view, float rotation, RoundedRectDrawable drawable, NavIndicatorController owner) {
        this.view = view;
        this.rotation = rotation;
        this.drawable = drawable;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View view = this.view;
        if (view != null) {
            view.setRotation(this.rotation);
        }
        // Both axes are reset and invalidateSelf is called, so the drawable redraws at normal
        // size.
        RoundedRectDrawable drawable = this.drawable;
        if (drawable != null) {
            drawable.scaleX = 1.0f;
            drawable.scaleY = 1.0f;
            drawable.invalidateSelf();
        }
        NavIndicatorController owner = this.owner;
        // The field is cleared only if it still points at this animator, so a newer bounce started
        // in the meantime stays in place.
        if (owner.bounceAnimator == animator) {
            owner.bounceAnimator = null;
        }
    }
}
