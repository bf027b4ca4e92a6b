/*
 * Ties an ObjectAnimator to the attachment of its view. Whichever comes first, the animation
 * ending or the view leaving the window, leads to finish. Detaching also cancels the animator.
 * finish unregisters the attach listener, clears the view's tag if it still holds this animator,
 * then passes the view to the callback. The done flag keeps this to one run, since cancelling an
 * Android animator also delivers onAnimationEnd.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public final class DetachAnimationListener extends AnimatorListenerAdapter implements View.OnAttachStateChangeListener {
    public final View view;
    public final ObjectAnimator animator;
    public final ValueTransform callback;
    public boolean done;

    public DetachAnimationListener(View view, ObjectAnimator animator, ValueTransform callback) {
        super();
        this.view = view;
        this.animator = animator;
        this.callback = callback;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.animator.cancel();
        this.finish();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.finish();
    }

    public final void finish() {
        if (!this.done) {
            this.done = true;
            View target = this.view;
            target.removeOnAttachStateChangeListener(this);
            // The tag is cleared only while it still points at this animator, so a newer animator
            // stored under the same key is left in place.
            if (target.getTag(2131363028) == this.animator) {
                target.setTag(2131363028, null);
            }

            callback.invoke(this.view);
        }
    }
}
