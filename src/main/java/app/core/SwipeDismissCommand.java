/*
 * Accessibility command that dismisses a view the way a swipe would. It moves the view a full
 * width sideways, hides it with alpha 0, and then notifies the behavior's DismissCallback if one
 * is set.
 */
package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissCommand implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissCommand(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // If the behavior's e(view) check fails, the view is left as it is and false reports the
        // command as not handled.
        if (!swipeDismissBehavior.e(view)) {
            return false;
        }
        boolean z = true;
        // A getLayoutDirection() of 1 means right-to-left.
        if (view.getLayoutDirection() != 1) {
            z = false;
        }
        int i2 = swipeDismissBehavior.e;
        int width = view.getWidth();
        // Slide out towards the start or end edge depending on swipe direction and layout direction
        if ((i2 == 0 && z) || (i2 == 1 && !z)) {
            // For example, take width 300 in a left-to-right layout: e of 1 gives -300 (left) and
            // e of 0 gives +300. In right-to-left these two swap, and any other value of e gives
            // +300.
            width = -width;
        }
        ViewCompat.offsetLeftAndRight(view, width);
        view.setAlpha(0.0f);
        DismissCallback dismissCallback = swipeDismissBehavior.b;
        if (dismissCallback != null) {
            dismissCallback.onDismiss(view);
        }
        return true;
    }
}
