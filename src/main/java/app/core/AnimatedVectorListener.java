/*
 * Forwards animator start and end events to the callbacks registered on an AnimationHost, as the
 * host's own listener events. Each instance handles one event, chosen by kind: 0 forwards start, 1
 * forwards end, and on end the host's own end handling runs before any callback is told. Callbacks
 * are skipped when the host's list is null or callbacksSuppressed is set.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;

public final class AnimatedVectorListener extends AnimatorListenerAdapter {
    /**
     * Selects the forwarded event: 0 for start, 1 for end; any other value forwards neither and
     * only calls the adapter's default.
     */
    public final int kind;
    public final AnimationHost drawable;

    /**
     * The host comes first and the kind second.
     */
    public AnimatedVectorListener(AnimationHost animatedVectorDrawable,
                                  int animatedVectorDrawable2) {
        this.kind = animatedVectorDrawable2;
        this.drawable = animatedVectorDrawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch(this.kind) {
            case 0: {
                super.onAnimationStart(animation);
                ArrayList<Animatable2Compat.AnimationCallback> callbacks = this.drawable.callbacks;
                if (callbacks != null && !this.drawable.callbacksSuppressed) {
                    // The size is read once, so a callback added to the list during dispatch is
                    // not called in this pass.
                    int size = callbacks.size();
                    for (int i = 0; i < size; ++i) {
                        (callbacks.get(i)).onAnimationStart(this.drawable);
                    }
                }
                return;
            }
            default: {
                super.onAnimationStart(animation);
                return;
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch(this.kind) {
            case 1: {
                super.onAnimationEnd(animation);
                AnimationHost host = this.drawable;
                // This runs before the callbacks, so whatever it changes on the host is already
                // done when they are notified.
                AnimationHost.handleAnimationEnd(host);
                ArrayList<Animatable2Compat.AnimationCallback> callbacks = host.callbacks;
                if (callbacks != null && !host.callbacksSuppressed) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; ++i) {
                        (callbacks.get(i)).onAnimationEnd(host);
                    }
                }
                return;
            }
            default: {
                super.onAnimationEnd(animation);
                return;
            }
        }
    }
}
