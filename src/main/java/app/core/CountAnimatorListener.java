/*
 * Animates a TextView counting from one integer to another, formatting each frame through a
 * ValueTransform. On a normal finish it sets the final value and plays a short scale pulse when
 * system animations are on. start creates the int animator once and stores it on the view under a
 * tag. cancel marks the run finished and clears tags that still point at this run. The attach
 * callback starts the count, and the detach callback jumps straight to the final text.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Property;
import android.view.View;
import android.widget.TextView;

public final class CountAnimatorListener
extends AnimatorListenerAdapter
implements ValueAnimator.AnimatorUpdateListener,
           View.OnAttachStateChangeListener {

    /**
     * Null until start runs. start also reads it to refuse creating a second animator.
     */
    public ValueAnimator animator;
    public final boolean pulse;
    public final long duration;
    public final ValueTransform formatter;
    public final TextView textView;
    public final int fromValue;
    public final int toValue;
    /**
     * Set once by cancel. After that, start, cancel and the detach handling do nothing further.
     */
    public boolean finished;
    /**
     * Set by the animator's cancel callback. onAnimationEnd, which follows a cancel, then skips
     * the final text and the pulse.
     */
    public boolean canceled;

    public CountAnimatorListener(TextView view, int from, int to, long duration, ValueTransform formatter) {
        view.getClass();
        this.textView = view;
        this.fromValue = from;
        this.toValue = to;
        this.duration = duration;
        this.formatter = formatter;
        // The only constructor always enables the end pulse.
        this.pulse = true;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        animation.getClass();
        Object animatedValue = animation.getAnimatedValue();
        animatedValue.getClass();
        // The formatter receives the boxed Integer frame value and must return a CharSequence, or
        // the cast throws.
        Object formatted = this.formatter.invoke((Integer) animatedValue);
        this.textView.setText((CharSequence) formatted);
    }

    public final void start() {
        // Returns without effect once finished or while an animator exists, so repeated attaches
        // create one animator at most.
        if (this.finished || this.animator != null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(this.fromValue, this.toValue);
        animator.setDuration(this.duration);
        animator.setInterpolator(MotionUtils.standardInterpolator);
        animator.addUpdateListener(this);
        animator.addListener(this);
        this.animator = animator;
        TextView textView = this.textView;
        // The animator is keyed on the view so cancel can check that the tag still holds this
        // animator before clearing it.
        textView.setTag(2131364788, animator);
        animator.start();
    }

    public final void cancel() {
        if (this.finished) {
            return;
        }
        this.finished = true;
        TextView textView = this.textView;
        textView.removeOnAttachStateChangeListener(this);
        ValueAnimator animator = this.animator;
        // Tags are cleared only when they still refer to this run. A newer animator or listener
        // stored on the same view is left alone.
        if (animator != null && textView.getTag(2131364788) == animator) {
            textView.setTag(2131364788, null);
        }
        if (textView.getTag(2131363029) == this) {
            textView.setTag(2131363029, null);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        animation.getClass();
        this.canceled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animation.getClass();
        // Read before cancel, because cancel sets finished and would otherwise hide whether the
        // run completed normally.
        boolean notCanceled = !this.canceled && !this.finished;
        this.cancel();
        if (notCanceled) {
            Object formatted = this.formatter.invoke(this.toValue);
            this.textView.setText((CharSequence) formatted);
            if (this.pulse) {
                TextView textView = this.textView;
                Context ctx = textView.getContext();
                ctx.getClass();
                // No pulse plays when the system has animations turned off; the final text is
                // already set at this point.
                if (!AppUtils4.areAnimationsEnabled(ctx)) {
                    return;
                }
                int tag = 2131363028;
                Object previous = textView.getTag(tag);
                Animator previousAnimator = previous instanceof Animator ? (Animator) previous : null;
                // A pulse still running from an earlier count is cancelled first, so two scale
                // animators do not overlap on one view.
                if (previousAnimator != null) {
                    previousAnimator.cancel();
                }
                PropertyValuesHolder[] holders = new PropertyValuesHolder[]{
                    NavIndicatorController.createBounceHolder(View.SCALE_X, 1f, NavIndicatorController.ICON_BOUNCE_PEAK_SCALE),
                    NavIndicatorController.createBounceHolder(View.SCALE_Y, 1f, NavIndicatorController.ICON_BOUNCE_PEAK_SCALE)
                };
                ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, holders);
                pulseAnimator.getClass();
                // Both axes use the same bounce holder, going from scale 1 toward the peak scale,
                // over 680 ms.
                pulseAnimator.setDuration(680L);
                ImageBlockedReplacer cleanup = new ImageBlockedReplacer(17);
                DetachAnimationListener listener = new DetachAnimationListener(textView, pulseAnimator, cleanup);

                int holderTag = 2131363028;
                // The pulse animator is stored under the same tag read above, which is how the
                // next pulse finds and cancels it.
                listener.view.setTag(holderTag, listener.animator);
                listener.view.addOnAttachStateChangeListener(listener);
                listener.animator.addListener(listener);
                listener.animator.start();
            }
        }
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        view.getClass();
        this.start();
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        view.getClass();
        // Detaching before the run finishes cancels the animator and snaps the text to the
        // formatted final value, so no partial count is left showing.
        boolean wasFinished = this.finished;
        if (!wasFinished) {
            ValueAnimator animator = this.animator;
            if (animator != null) {
                animator.cancel();
            }
            this.cancel();
        }
        if (!wasFinished) {
            Object formatted = this.formatter.invoke(this.toValue);
            this.textView.setText((CharSequence) formatted);
        }
    }
}
