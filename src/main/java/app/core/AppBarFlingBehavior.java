/*
 * Moves an AppBarLayout header by direct touch. On ACTION_DOWN, onInterceptTouchEvent decides
 * whether a drag may start, and it claims the gesture once the finger passes the touch slop. After
 * that, onTouchEvent shifts the header offset on each ACTION_MOVE and starts an OverScroller fling
 * on ACTION_UP. Both methods share the dragging flag, activePointerId, lastTouchY and one
 * VelocityTracker, which is obtained on a draggable down and recycled when the gesture ends or is
 * cancelled. Subclasses supply the clamped offset setter and the current offset, and the code
 * casts itself to AppBarLayout.BaseBehavior, so any concrete subclass must be one.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

public abstract class AppBarFlingBehavior extends OffsetBehavior {
    /**
     * Created lazily on the first fling and reused afterwards; a new ACTION_DOWN aborts it if it
     * is still running.
     */
    public OverScroller scroller;
    /**
     * Frame task posted on the child while a fling animates; it is removed before a new fling
     * starts so two never run together.
     */
    public DelayedViewTask flingRunnable;
    public boolean dragging;
    /**
     * Id of the pointer being followed, or -1 when no drag is tracked.
     */
    public int activePointerId;
    /**
     * Last Y seen for the active pointer; each move measures its delta from here.
     */
    public int lastTouchY;
    public int touchSlop;
    /**
     * Non-null only between a draggable ACTION_DOWN and the end of that gesture.
     */
    public VelocityTracker velocityTracker;

    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int setHeaderOffsetClamped(CoordinatorLayout parent, View header, int newOffset, int minOffset,
            int maxOffset);

    public abstract int getTopAndBottomOffset();

    /**
     * Passes the full int range as bounds, so no limit narrows newOffset beyond what the
     * implementation itself applies.
     */
    public final void setHeaderOffset(CoordinatorLayout parent, View header, int newOffset) {
        this.setHeaderOffsetClamped(parent, header, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // ACTION_MOVE while dragging: intercept once the slop is exceeded
        if (event.getActionMasked() == 2 && this.dragging) {
            // A drag with no tracked pointer, or whose pointer is missing from this event, is
            // never intercepted.
            int pointerId = this.activePointerId;
            if (pointerId == -1) {
                return false;
            }
            int pointerIndex = event.findPointerIndex(pointerId);
            if (pointerIndex == -1) {
                return false;
            }
            int y = (int) event.getY(pointerIndex);
            // Interception starts only after the finger travels more than touchSlop from
            // lastTouchY. With a slop of 8, a last Y of 400 and a current Y of 409, the event is
            // intercepted and lastTouchY becomes 409, so onTouchEvent's first delta starts from
            // there.
            if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = y;
                return true;
            }
        }

        // ACTION_DOWN
        if (event.getActionMasked() == 0) {
            // Every down clears the tracked pointer first, so a rejected touch leaves
            // activePointerId at -1.
            this.activePointerId = -1;
            int x = (int) event.getX();
            int y = (int) event.getY();
            // This cast needs the concrete behavior to be an AppBarLayout.BaseBehavior; otherwise
            // a ClassCastException is thrown.
            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
            Reference scrollingChildRef = behavior.n;
            boolean canDrag;
            // When field n holds a reference, a drag also needs its view to be shown and unable to
            // scroll further up (canScrollVertically(-1) false); a cleared reference blocks
            // dragging.
            if (scrollingChildRef != null) {
                View scrollingChild = (View) scrollingChildRef.get();
                canDrag = scrollingChild != null && scrollingChild.isShown()
                        && !scrollingChild.canScrollVertically(-1)
                        && parent.isPointInChildBounds(child, x, y);
            } else {
                canDrag = parent.isPointInChildBounds(child, x, y);
            }
            this.dragging = canDrag;
            if (canDrag) {
                this.lastTouchY = y;
                // Index 0 is the only pointer on a down event.
                this.activePointerId = event.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }

                OverScroller scroller = this.scroller;
                // A touch during a running fling stops it and claims the gesture at once, so the
                // finger catches the header.
                if (scroller != null && !scroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }

        // Recording intercepted events too lets the velocity on ACTION_UP cover the gesture from
        // its first down.
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(event);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        int actionMasked = event.getActionMasked();
        boolean flung = false;
        boolean finishGesture = false;
        if (actionMasked == 1) {
            // ACTION_UP: fling with the tracked velocity
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.addMovement(event);
                // Units of 1000 give pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
                AppBarLayout appBar = (AppBarLayout) child;
                // The fling may move the offset only between minOffset and 0; a total scroll range
                // of 300 confines it to -300..0.
                int minOffset = -appBar.getTotalScrollRange();
                DelayedViewTask pending = this.flingRunnable;
                if (pending != null) {
                    child.removeCallbacks(pending);
                    this.flingRunnable = null;
                }

                if (this.scroller == null) {
                    this.scroller = new OverScroller(child.getContext());
                }

                this.scroller.fling(0, this.getOffset(), 0, Math.round(yVelocity), 0, 0, minOffset, 0);
                // True means the fling still has frames to run, so a task is posted for the next
                // animation frame. Otherwise the behavior's o method runs at once, and so does
                // appBar.e when appBar.l is set.
                if (this.scroller.computeScrollOffset()) {
                    this.flingRunnable = new DelayedViewTask(this, parent, child);
                    child.postOnAnimation(this.flingRunnable);
                } else {
                    ((AppBarLayout.BaseBehavior) this).o(parent, appBar);
                    if (appBar.l) {
                        appBar.e(appBar.f(AppBarLayout.BaseBehavior.l(parent)));
                    }
                }
                // flung makes this call report the event as consumed even though dragging is
                // cleared below.
                flung = true;
            }
            finishGesture = true;
        } else if (actionMasked == 2) {
            // ACTION_MOVE: scroll the header by the finger's movement
            int pointerIndex = event.findPointerIndex(this.activePointerId);
            if (pointerIndex == -1) {
                return false;
            }

            int y = (int) event.getY(pointerIndex);
            // A finger moving up gives a positive dy that lowers the offset. With lastTouchY 500
            // and y 480, dy is 20, so an offset of -40 becomes -60, clamped to minOffset..0.
            int dy = this.lastTouchY - y;
            this.lastTouchY = y;
            AppBarLayout appBar = (AppBarLayout) child;
            // A down nested scroll range of 200 with a top inset of 24 gives a floor of -176.
            int minOffset = -appBar.getDownNestedScrollRange() + appBar.getTopInset();
            this.setHeaderOffsetClamped(parent, child, this.getTopAndBottomOffset() - dy, minOffset, 0);
        } else if (actionMasked == 3) {
            // ACTION_CANCEL
            finishGesture = true;
        } else if (actionMasked == 6) {
            // ACTION_POINTER_UP: hand tracking over to the other pointer
            int newIndex;
            // getActionIndex is the index of the lifted pointer, and tracking moves to the other
            // of the first two pointers; lifting index 0 switches to index 1.
            if (event.getActionIndex() == 0) {
                newIndex = 1;
            } else {
                newIndex = 0;
            }

            this.activePointerId = event.getPointerId(newIndex);
            // Adding 0.5 rounds a non-negative Y to the nearest pixel instead of truncating it.
            this.lastTouchY = (int) (event.getY(newIndex) + 0.5F);
        }

        // Up and cancel end the drag, forget the pointer and release the tracker, so the next
        // gesture starts clean.
        if (finishGesture) {
            this.dragging = false;
            this.activePointerId = -1;
            VelocityTracker tracker = this.velocityTracker;
            if (tracker != null) {
                tracker.recycle();
                this.velocityTracker = null;
            }
        }

        // After an up or cancel the tracker is already recycled and null, so it never receives the
        // ending event twice.
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(event);
        }

        // Reports the event as consumed while a drag is active or when this up started a fling.
        return this.dragging || flung;
    }
}
