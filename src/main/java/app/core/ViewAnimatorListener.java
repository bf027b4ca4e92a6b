package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Animator listener whose behaviour depends on its mode: mode 0 finishes
 * cancelled animations, mode 1 removes a finished view animation from
 * {@link ViewTagStore} and resets the view.
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    /** Mode tag — selects the listener variant. */
    public final int mode;

    /**
     * @param mode the mode constant identifying this listener variant
     */
    public ViewAnimatorListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                ObjectAnimator objectAnimator = animation instanceof ObjectAnimator ? (ObjectAnimator) animation : null;
                Object target = objectAnimator != null ? objectAnimator.getTarget() : null;
                View view = target instanceof View ? (View) target : null;
                if (view != null) {
                    WeakHashMap animators = ViewTagStore.animators;
                    if (animators.get(view) == animation) {
                        animators.remove(view);
                        ViewTagStore.resetView(view);
                    }
                }
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                // A cancel also finishes the animation so the view settles at its end state.
                animator.end();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }
}
