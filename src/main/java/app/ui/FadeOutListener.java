package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeOutListener extends AnimatorListenerAdapter {
    public final float targetAlpha;
    public final float targetTranslationY;
    public final View view;
    public final AnimatorOwner owner;

    public FadeOutListener(View view, float alpha, float translationY, AnimatorOwner owner) {
        this.view = view;
        this.targetAlpha = alpha;
        this.targetTranslationY = translationY;
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        this.view.setAlpha(this.targetAlpha);
        this.view.setTranslationY(this.targetTranslationY);
        AnimatorOwner animatorOwner = this.owner;
        if (animatorOwner.currentAnimator == animation) {
            animatorOwner.currentAnimator = null;
        }
    }
}
