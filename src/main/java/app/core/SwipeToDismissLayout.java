/*
 * LinearLayout whose visible children can be dragged sideways to dismiss them.
 * onInterceptTouchEvent records where a gesture starts. Once a move is clearly horizontal, it
 * picks the child under the start point and claims the gesture. onTouchEvent then moves and fades
 * that child, and on release either animates it off or springs it back. swipedView carries the
 * chosen child between the two methods and is cleared on each new touch and on release or cancel.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeToDismissLayout extends LinearLayout {
    /**
     * Touch-down coordinates in this layout's space; every later move is measured against them.
     */
    public float downX;
    public float downY;
    public boolean swipeEnabled;
    public View swipedView;
    /**
     * The platform touch slop scaled for the display; it is doubled to form the horizontal
     * threshold.
     */
    public final int touchSlop;
    public Action onChanged;

    /**
     * Depth-first search for the first clickable TextView whose text is exactly ✕. It checks a
     * view before its children, and children in index order. Returns null when nothing matches.
     */
    public static View findDismissButton(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.isClickable()) {
                CharSequence text = textView.getText();
                if (Intrinsics.areEqual(text != null ? text.toString() : null, "✕")) {
                    return view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                View childAt = viewGroup.getChildAt(i2);
                childAt.getClass();
                View dismissButton = findDismissButton(childAt);
                if (dismissButton != null) {
                    return dismissButton;
                }
            }
        }
        return null;
    }

    public SwipeToDismissLayout(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        // Swiping is on by default; when it is off, onInterceptTouchEvent never claims a gesture.
        this.swipeEnabled = true;
        this.touchSlop = ViewConfiguration.get(fragmentActivity).getScaledTouchSlop();
    }

    public final Action getOnChanged() {
        return this.onChanged;
    }

    public final boolean getSwipeEnabled() {
        return this.swipeEnabled;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        if (!this.swipeEnabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action 0 is DOWN and 2 is MOVE; every other action is left to the children.
        if (actionMasked != 0) {
            if (actionMasked != 2) {
                return false;
            }
            // Example: a touch slop of 8 needs more than 16 pixels sideways and more than twice
            // the vertical travel. dx 30 with dy 14 passes; dx 30 with dy 16 does not.
            float startX = this.downX;
            float deltaX = motionEvent.getX() - startX;
            float startY = this.downY;
            float deltaY = motionEvent.getY() - startY;
            // Only a clearly horizontal drag starts a swipe
            if (Math.abs(deltaX) <= this.touchSlop * 2 || Math.abs(deltaX) <= Math.abs(deltaY) * 2.0f) {
                return false;
            }
            float touchY = this.downY;
            View view = null;
            // Picks the first child with visibility 0 (VISIBLE) whose top-to-bottom span contains
            // the down point. Only the y coordinate is checked.
            int childCount = getChildCount();
            int i2 = 0;
            while (true) {
                if (i2 >= childCount) {
                    break;
                }
                View childAt = getChildAt(i2);
                if (childAt.getVisibility() == 0 && touchY >= childAt.getTop() && touchY <= childAt.getBottom()) {
                    view = childAt;
                    break;
                }
                i2++;
            }
            this.swipedView = view;
            if (view == null) {
                return false;
            }
            // Asks ancestors, such as a scrolling parent, not to take this gesture once the swipe
            // has been claimed.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // DOWN is never intercepted, so children still receive taps. Only the start point is
        // saved, and any earlier target is dropped.
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        this.swipedView = null;
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        View view = this.swipedView;
        // Without a chosen child, touches behave as in a plain LinearLayout.
        if (view == null) {
            return super.onTouchEvent(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        // Action 1 is UP, 2 is MOVE and 3 is CANCEL. Other actions, such as extra pointers, are
        // consumed with no effect.
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                float deltaX = motionEvent.getX() - this.downX;
                view.setTranslationX(deltaX);
                // Alpha falls with distance: a width of 1000 and a dx of 300 give 0.7, passed
                // through coerceFloat with bounds 0.2 and 1.0. A width below 1 is treated as 1, so
                // the division never divides by zero.
                view.setAlpha(AppUtils6.coerceFloat(1.0f - (Math.abs(deltaX) / (getWidth() >= 1 ? getWidth() : 1)), 0.2f, 1.0f));
                return true;
            }
            if (actionMasked != 3) {
                return true;
            }
        }
        float finalDeltaX = motionEvent.getX() - this.downX;
        this.swipedView = null;
        // Only UP past 35 percent of the width dismisses; for example, a width of 1000 needs more
        // than 350 pixels. The child then slides a full width in the drag direction and fades out
        // over 160 ms, after which TaskRunnable10 runs. CANCEL or a shorter drag animates the
        // child back into place.
        if (motionEvent.getActionMasked() == 1 && Math.abs(finalDeltaX) > getWidth() * 0.35f) {
            view.animate().translationX(finalDeltaX > 0.0f ? getWidth() : -(float) getWidth()).alpha(0.0f).setDuration(160L).withEndAction(new TaskRunnable10(this, view, 10)).start();
            return true;
        }
        view.animate().translationX(0.0f).alpha(1.0f).setDuration(160L).start();
        return true;
    }

    public final void setOnChanged(Action action) {
        this.onChanged = action;
    }

    public final void setSwipeEnabled(boolean z) {
        this.swipeEnabled = z;
    }
}
