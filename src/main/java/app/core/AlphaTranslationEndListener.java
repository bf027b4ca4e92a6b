/*
 * Animator listener that, when an animation ends, pins a view at a final alpha and vertical
 * translation and then lets go of the owner's reference to that animation. The owner's
 * fadeAnimator is cleared only if it still holds the animation that just ended.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AlphaTranslationEndListener extends AnimatorListenerAdapter {
    public final View view;
    public final float targetAlpha;
    public final float targetTranslationY;
    public final NavIndicatorController owner;

    public AlphaTranslationEndListener(View view, float targetAlpha, float targetTranslationY, NavIndicatorController owner) {
        this.view = view;
        this.targetAlpha = targetAlpha;
        this.targetTranslationY = targetTranslationY;
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        View view = this.view;
        view.setAlpha(this.targetAlpha);
        view.setTranslationY(this.targetTranslationY);
        NavIndicatorController navIndicatorController = this.owner;
        // A newer animator may have replaced fadeAnimator in the meantime, and the identity check
        // leaves that one in place.
        if (navIndicatorController.fadeAnimator == animation) {
            navIndicatorController.fadeAnimator = null;
        }
    }
}
