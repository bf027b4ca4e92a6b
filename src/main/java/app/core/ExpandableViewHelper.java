/*
 * Collapses or expands a view inside a RecyclerView by animating its layout height. The
 * constructor derives two pixel sizes from screen density and registers a scroll listener that
 * holds the helper. setHidden is the only state change: it flips the expanded flag, cancels any
 * running animator, then animates or jumps to the target height.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Klappt eine Ansicht mit einer kurzen Höhenanimation ein bzw. aus.
 */
public final class ExpandableViewHelper {

    /** Ziel-Ansicht der Animation. */
    public final View view;

    /** Abstände in Pixel (32 dp bzw. 12 dp). */
    public final int handleSize;
    public final int handlePadding;

    /** Laufende Animation, falls vorhanden. */
    public ValueAnimator animator;
    /** true, wenn die Ansicht eingeklappt ist. */
    public boolean expanded;
    public int scrollDelta;

    public ExpandableViewHelper(RecyclerView recyclerView, View view) {
        // Dereferences both arguments, so a null one fails here with NullPointerException before
        // any state is set.
        view.getClass();
        recyclerView.getClass();
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        // The cast truncates, e.g. density 2.75 gives 88 and 33 px.
        this.handleSize = (int) (density * 32.0f);
        this.handlePadding = (int) (density * 12.0f);
        // The RecyclerView keeps this listener, so the helper lives as long as the listener stays
        // registered.
        recyclerView.addOnScrollListener(new ScrollHideListener(this));
    }

    /**
     * Klappt die Ansicht animiert ein (true) oder aus (false); ohne Animation, wenn
     * reduzierte Bewegung gewünscht ist oder sich die Höhe nicht ändert.
     */
    public static void setHidden(ExpandableViewHelper helper, boolean animate) {
        View view = helper.view;
        // A repeated request for the current state returns at once and does not restart the
        // animation.
        if (animate == helper.expanded) {
            return;
        }
        helper.expanded = animate;
        // Cancelling first lets the new animation start from whatever height a half-finished one
        // left behind.
        ValueAnimator runningAnimator = helper.animator;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without layout params the flag is already updated, but the view is left as it is.
        if (layoutParams == null) {
            return;
        }
        // A GONE view (8) counts as height 0, so expanding it animates up from 0.
        int startHeight = view.getVisibility() == 8 ? 0 : view.getHeight();
        int measuredHeight = 0;
        if (!animate) {
            ViewParent parent = view.getParent();
            View parentView = parent instanceof View ? (View) parent : null;
            // Uses the parent width exactly (0 when there is no View parent) and an unspecified
            // height to get the natural content height. When the flag is true no measuring happens
            // and the target stays 0.
            view.measure(View.MeasureSpec.makeMeasureSpec(parentView != null ? parentView.getWidth() : 0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            measuredHeight = view.getMeasuredHeight();
        }
        int targetHeight = measuredHeight;
        if (!animate) {
            // The view must be visible before the animation starts, or the growing height would
            // not show.
            view.setVisibility(View.VISIBLE);
        }
        Context context = view.getContext();
        context.getClass();
        // Animates only when reduced motion is off and the height changes, e.g. from 0 to 120 px
        // over 180 ms.
        if (!MotionUtils.isReducedMotion(context) && startHeight != targetHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(startHeight, targetHeight);
            animator.setDuration(180L);
            animator.addUpdateListener(new HeightUpdateListener(layoutParams, helper, targetHeight, startHeight));
            animator.addListener(new HeightAnimationListener(animate, helper, layoutParams));
            animator.start();
            // Kept so the next call can cancel it.
            helper.animator = animator;
            return;
        }
        // The path without animation hides the view by GONE, resets the height to wrap_content
        // (-2) and restores full alpha.
        if (animate) {
            view.setVisibility(View.GONE);
        }
        layoutParams.height = -2;
        view.setLayoutParams(layoutParams);
        view.setAlpha(1.0f);
    }
}
