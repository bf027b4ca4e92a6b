package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the confetti run of a {@link ConfettiView} (kind 3, as DeferredTask4 starts it): when
 * the 3 s animator ends, the view lets go of it and of its particles and clears the last frame.
 */
public final class ConfettiAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public ConfettiAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ConfettiView view = (ConfettiView) this.target;
        // A newer run may already have replaced the animator; only this run's own end clears.
        if (view.animator == animation) {
            view.animator = null;
            view.particles.clear();
            view.invalidate();
        }
    }
}
