/*
 * Lays out and measures a scrolling child that sits beneath a header inside a CoordinatorLayout.
 * onMeasureChild gives a match- or wrap-height child the available height plus the header's total
 * scroll range, so the child can still fill the space once the header has scrolled away.
 * layoutChildSuper then places the child under the header's bottom edge, shifted up by
 * computeOffset, and records the gap in lastOffset. The two Rect fields are scratch space reused
 * on every layout pass.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

public abstract class AppBarScrollBehavior extends OffsetBehavior {
    /**
     * Bounds available to the child before gravity is applied, refilled on each layout.
     */
    public final Rect childRect;
    /**
     * Distance from the header's bottom to the child's gravity-placed top at the last layout, or 0
     * when h returned null.
     */
    public int lastOffset;
    /**
     * Upper bound for the upward shift computeOffset returns; while it is 0 the shift is always 0.
     */
    public int offset;
    public final Rect outRect;

    public AppBarScrollBehavior() {
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.lastOffset = 0;
    }

    @Override // app.core.OffsetBehavior
    public final void layoutChildSuper(CoordinatorLayout coordinatorLayout, View view, int layoutDirection) {
        int computeOffset;
        // When h returns null, the else branch falls back to the parent's default layout of the
        // child.
        View header = AppBarLayout.ScrollingViewBehavior.h(coordinatorLayout.getDependencies(view));
        if (header != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            int paddingLeft = coordinatorLayout.getPaddingLeft() + layoutParams.leftMargin;
            int top = header.getBottom() + layoutParams.topMargin;
            int paddingRight = coordinatorLayout.getPaddingRight();
            int paddingBottom = coordinatorLayout.getPaddingBottom();
            Rect rect = this.childRect;
            // The bottom edge extends past the parent's height by the header's bottom, which
            // leaves room for a child measured taller than the parent.
            rect.set(paddingLeft, top, (coordinatorLayout.getWidth() - paddingRight) - layoutParams.rightMargin, ((coordinatorLayout.getHeight() + header.getBottom()) - paddingBottom) - layoutParams.bottomMargin);
            WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
            // Horizontal window insets are subtracted from the bounds only when the parent fits
            // system windows and the child does not.
            if (lastWindowInsets != null && coordinatorLayout.getFitsSystemWindows() && !view.getFitsSystemWindows()) {
                rect.left = lastWindowInsets.getSystemWindowInsetLeft() + rect.left;
                rect.right -= lastWindowInsets.getSystemWindowInsetRight();
            }
            int gravity = layoutParams.gravity;
            // A gravity of 0 is replaced by a fixed default before Gravity.apply positions the
            // measured child inside rect.
            if (gravity == 0) {
                gravity = 8388659;
            }
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight2 = view.getMeasuredHeight();
            Rect rect2 = this.outRect;
            Gravity.apply(gravity, measuredWidth, measuredHeight2, rect, rect2, layoutDirection);
            int childOffset = computeOffset(header);
            // Both edges move up by the same amount, so the measured height is kept while the
            // child follows the header.
            view.layout(rect2.left, rect2.top - childOffset, rect2.right, rect2.bottom - childOffset);
            // lastOffset is taken from the unshifted top, so it does not include childOffset.
            computeOffset = rect2.top - header.getBottom();
        } else {
            coordinatorLayout.onLayoutChild(view, layoutDirection);
            computeOffset = 0;
        }
        this.lastOffset = computeOffset;
    }

    /**
     * Maps how far the header has collapsed to a shift between 0 and offset. Example: total scroll
     * range 200, down pre-scroll range 0, g() returning -50, offset 40 gives fraction -50/200 + 1
     * = 0.75 and a result of 30. A header that is not an AppBarLayout leaves fraction at 0.
     */
    public final int computeOffset(View view) {
        float fraction = 0.0f;
        if (this.offset == 0) {
            return 0;
        }
        if (view instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) view;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            int appBarOffset = behavior instanceof AppBarLayout.BaseBehavior ? ((AppBarLayout.BaseBehavior) behavior).g() : 0;
            // With a non-zero down pre-scroll range, fraction is only computed once the header
            // sits beyond that range; otherwise it stays 0.
            if (downNestedPreScrollRange == 0 || totalScrollRange + appBarOffset > downNestedPreScrollRange) {
                int availableRange = totalScrollRange - downNestedPreScrollRange;
                // A zero range is skipped so no division by zero occurs; fraction then stays 0.
                if (availableRange != 0) {
                    fraction = ((float) appBarOffset / availableRange) + 1.0f;
                }
            }
        }
        int maxOffset = this.offset;
        // Clamping keeps the result within 0..offset even when g() reports more than the scroll
        // range.
        return MathUtils.clamp((int) (fraction * maxOffset), 0, maxOffset);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int widthMeasureSpec, int widthUsed, int heightMeasureSpec, int heightUsed) {
        int childHeight = view.getLayoutParams().height;
        // Returning false leaves children with a fixed height to the parent's default measuring.
        if (childHeight != -1 && childHeight != -2) {
            return false;
        }
        AppBarLayout appBarLayout = AppBarLayout.ScrollingViewBehavior.h(coordinatorLayout.getDependencies(view));
        if (appBarLayout != null) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // A zero size, as from an unspecified spec, is replaced by the parent's current
            // height.
            if (size > 0) {
                // When the header fits system windows, the top and bottom insets are added back to
                // the available height.
                if (appBarLayout.getFitsSystemWindows()) {
                    WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
                    if (lastWindowInsets != null) {
                        size += lastWindowInsets.getSystemWindowInsetTop() + lastWindowInsets.getSystemWindowInsetBottom();
                    }
                }
            } else {
                size = coordinatorLayout.getHeight();
            }
            // Example: size 800 and scroll range 150 give 950; with a header measured at 200, the
            // non-SearchBar branch reduces it to 750.
            int totalScrollRange = appBarLayout.getTotalScrollRange() + size;
            int measuredHeight = appBarLayout.getMeasuredHeight();
            // A SearchBar scrolling behaviour keeps the full height and moves the child up by the
            // header height instead; other behaviours reset the translation and subtract that
            // height.
            if (this instanceof SearchBar.ScrollingViewBehavior) {
                view.setTranslationY(-measuredHeight);
            } else {
                view.setTranslationY(0.0f);
                totalScrollRange -= measuredHeight;
            }
            // A height of -1 uses one mode constant and -2 the other, both with the computed size;
            // returning true tells the parent the child is measured.
            coordinatorLayout.onMeasureChild(view, widthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(totalScrollRange, childHeight == -1 ? 1073741824 : Integer.MIN_VALUE), heightUsed);
            return true;
        }
        return false;
    }

    public AppBarScrollBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.childRect = new Rect();
        this.outRect = new Rect();
        this.lastOffset = 0;
    }
}
