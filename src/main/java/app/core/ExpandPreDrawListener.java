/*
 * A one-shot pre-draw listener. Just before the next frame, it reapplies an ExpandableBehavior
 * update for a child view against a floating action button, but only if the behavior's a field
 * still equals the state recorded at setup.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View child;
    public final int expectedState;
    public final rc1 widget;

    public ExpandPreDrawListener(ExpandableBehavior behavior, View child, int expectedState, rc1 widget) {
        this.behavior = behavior;
        this.child = child;
        this.expectedState = expectedState;
        this.widget = widget;
    }

    @Override
    public final boolean onPreDraw() {
        View child = this.child;
        // The listener removes itself first, so it runs for a single frame even when the state no
        // longer matches.
        child.getViewTreeObserver().removeOnPreDrawListener(this);
        ExpandableBehavior behavior = this.behavior;
        if (behavior.a == this.expectedState) {
            rc1 widget = this.widget;
            // The widget must be both a View and a FloatingActionButton, because it is cast to
            // each here.
            behavior.e((View) widget, child, ((FloatingActionButton) widget).p.d, false);
        }
        // Returning false cancels the current drawing pass, so this frame is skipped and the next
        // one is drawn.
        return false;
    }
}
