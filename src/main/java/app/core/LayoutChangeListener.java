package app.core;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = this.kind;
        Object obj = this.target;
        switch (i9) {
            case 0:
                // runs the task once, as soon as the view has a non-empty size
                if (i3 - i > 0 && i4 - i2 > 0) {
                    // The listener is removed before posting, so the task runs only once, even if
                    // later layouts also have a size.
                    view.removeOnLayoutChangeListener(this);
                    view.post((DeferredLayout) obj);
                    break;
                }
                break;
            case 2: {
                // The bottom navigation bar was laid out again: its indicator is re-measured
                // unless a move animation is placing it.
                NavIndicatorController controller = (NavIndicatorController) obj;
                controller.updateIndicatorColors();
                if (controller.moveAnimator == null) {
                    controller.applyIndicatorBounds();
                }
                break;
            }
            default:
                // Other kinds (ChatActivity's keyboard-spacer container, kind 1) have no action of
                // their own here.
                break;
        }
    }
}
