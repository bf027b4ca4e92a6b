/*
 * On every layout change of the view it is attached to, calls the owner's onVisible with the
 * stored view, but only while that view is visible.
 */
package app.core;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener {
    public final VisibilityCallback owner;
    public final View view;

    public VisibilityLayoutListener(VisibilityCallback visibilityCallback, View view) {
        this.owner = visibilityCallback;
        this.view = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View target = this.view;
        // 0 is View.VISIBLE, so INVISIBLE and GONE views get no callback. The owner may be
        // notified again on each later layout pass.
        if (target.getVisibility() == 0) {
            this.owner.onVisible(target);
        }
    }
}
