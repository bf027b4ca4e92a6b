/*
 * Drives a SwipeDismissBehavior's settle animation one frame at a time. While the behavior's
 * ViewDragHelper reports that settling continues, the runnable re-posts itself on the view's
 * animation timeline; when settling ends, it calls the dismiss listener only if it was built with
 * the dismiss flag set.
 */
package app.core;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeSettleRunnable implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public SwipeSettleRunnable(SwipeDismissBehavior behavior, View view, boolean fling) {
        this.behavior = behavior;
        this.view = view;
        // The constructor's fling argument is stored as the dismiss flag.
        this.dismiss = fling;
    }

    @Override
    public final void run() {
        SwipeDismissBehavior behavior = this.behavior;
        ViewDragHelper helper = behavior.viewDragHelper;
        View v = this.view;
        // A null helper counts as already settled; otherwise the runnable reschedules itself for
        // the next animation frame until continueSettling returns false.
        if (helper != null && helper.continueSettling(true)) {
            v.postOnAnimation(this);
            return;
        }
        if (this.dismiss) {
            DismissListener listener = behavior.listener;
            if (listener != null) {
                listener.onDismiss(v);
            }
        }
    }
}
