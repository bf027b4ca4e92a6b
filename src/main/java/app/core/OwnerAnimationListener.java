/*
 * When the host's animator ends, calls finishAnimation on the host and then, if the host has an
 * Animatable2Compat callback set, passes the end on to it along with the host's drawable.
 * finishAnimation always runs, whether or not a callback is set.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class OwnerAnimationListener extends AnimatorListenerAdapter {
    public final AnimatedDrawableHost owner;

    public OwnerAnimationListener(AnimatedDrawableHost animatedDrawableHost) {
        this.owner = animatedDrawableHost;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        AnimatedDrawableHost animatedDrawableHost = this.owner;
        animatedDrawableHost.finishAnimation();
        Animatable2Compat.AnimationCallback animationCallback = animatedDrawableHost.animationCallback;
        if (animationCallback != null) {
            animationCallback.onAnimationEnd(animatedDrawableHost.drawable);
        }
    }
}
