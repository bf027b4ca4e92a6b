/*
 * Listens for the end of a view animation. It snaps the view to the final alpha and translation Y,
 * then clears the owner's current animator only if that animator is still this one.
 */
package app.ui;

import app.core.FabAnimationHelper;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final float targetAlpha;
    public final float targetTranslationY;
    public final View view;
    public final FabAnimationHelper owner;

    public FadeOutListener(View view, float alpha, float translationY, FabAnimationHelper owner) {
        this.view = view;
        this.targetAlpha = alpha;
        this.targetTranslationY = translationY;
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        // Throws if animation is null.
        animation.getClass();
        this.view.setAlpha(this.targetAlpha);
        this.view.setTranslationY(this.targetTranslationY);
        FabAnimationHelper animatorOwner = this.owner;
        // The identity check keeps a newer animator that was started after this one as the current
        // one.
        if (animatorOwner.currentAnimator == animation) {
            animatorOwner.currentAnimator = null;
        }
    }
}
