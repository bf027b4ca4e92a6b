package app.core;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

/**
 * Mode 0 ties a ValueAnimator to a view's attachment. Modes 1 and 2 are GameCardRenderer's shared
 * timer listeners: mode 2 resumes a bound timer view's polling when the view is attached again,
 * and neither does anything on detach (the polling stops by itself once the view is detached).
 * Other modes only drop a pending runnable (the repeated pulse hint) on detach.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final int mode;
    public final Object read;
    public final Object write;

    public AttachStateListener(Object read, Object write, int mode) {
        this.mode = mode;
        this.read = read;
        this.write = write;
    }

    /** A GameCardRenderer timer listener (mode 1 or 2), which needs no objects of its own. */
    public AttachStateListener(int mode) {
        this(null, null, mode);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        int i = this.mode;
        Object obj = this.write;
        // Throws NullPointerException when view is null.
        view.getClass();
        switch (i) {
            case 0:
                // Restart only if this animator is still the holder's current one.
                ValueAnimator current = (ValueAnimator) ((ResultHandler) this.read).callback;
                ValueAnimator valueAnimator = (ValueAnimator) obj;
                // An animator that has been replaced in the holder stays stopped, and one already
                // started is not restarted.
                if (current == valueAnimator && !valueAnimator.isStarted()) {
                    valueAnimator.start();
                    return;
                }
                return;
            case 2:
                if (view instanceof android.widget.TextView) {
                    GameCardRenderer.resumeTimer((android.widget.TextView) view);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        int i = this.mode;
        Object obj = this.write;
        view.getClass();
        switch (i) {
            case 0:
                ((ValueAnimator) obj).cancel();
                return;
            case 1:
            case 2:
                return;
            default:
                ((Handler) this.read).removeCallbacks((Runnable) obj);
                return;
        }
    }
}
