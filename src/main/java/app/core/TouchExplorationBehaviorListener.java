/*
 * Reacts when accessibility touch exploration turns on by calling a method of a scroll-hiding
 * behaviour on the stored view. Mode 0 treats the behaviour as HideBottomViewOnScrollBehavior, and
 * any other mode treats it as HideViewOnScrollBehavior. Each branch acts only when its state
 * fields j, or d and k, match; turning exploration off does nothing.
 */
package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationBehaviorListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final int Mode;
    public final CoordinatorLayout.Behavior behavior;
    public final View view;

    public TouchExplorationBehaviorListener(CoordinatorLayout.Behavior newMode, View callerBehavior, int removeVirtualMember) {
        this.Mode = removeVirtualMember;
        this.behavior = newMode;
        this.view = callerBehavior;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        int i = this.Mode;
        CoordinatorLayout.Behavior removeVirtualMember = this.behavior;
        View view = this.view;

        switch (i) {
            case 0:
                // The cast throws ClassCastException if the behaviour passed to the constructor
                // does not match the mode.
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) removeVirtualMember;
                if (enabled && behavior.j == 1) {
                    behavior.e(view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior behavior2 = (HideViewOnScrollBehavior) removeVirtualMember;
                // Unlike mode 0, this branch also requires the behaviour's d flag before calling f
                // on the view.
                if (behavior2.d && enabled && behavior2.k == 1) {
                    behavior2.f(view);
                    return;
                }
                return;
        }
    }
}
