/*
 * Runnable that detaches a text view and one more view from the OverlayAnimator's container when
 * run. Both branches of the mode switch perform the same removal, so mode does not change the
 * outcome.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class RemoveViewsRunnable implements Runnable {
    public final int mode;
    public final OverlayAnimator animator;
    public final TextView textView;
    public final View extraView;

    public RemoveViewsRunnable(OverlayAnimator overlayAnimator, TextView textView, View view, int mode) {
        this.mode = mode;
        this.animator = overlayAnimator;
        this.textView = textView;
        this.extraView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                // The container is read at run time, so the views are removed from whichever
                // container the animator holds at that moment.
                ViewGroup container = this.animator.container;
                container.removeView(this.textView);
                container.removeView(this.extraView);
                return;
            }
            default: {
                ViewGroup container = this.animator.container;
                container.removeView(this.textView);
                container.removeView(this.extraView);
                return;
            }
        }
    }
}
