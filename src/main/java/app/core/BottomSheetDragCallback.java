/*
 * Steers ViewDragHelper drags of a Material bottom sheet by reading and updating fields of the
 * BottomSheetBehavior it was built with, reading them at each call rather than copying them.
 * tryCaptureView decides whether a touch may grab the sheet, and the clamp methods keep it moving
 * vertically within range. Every new top goes to the behavior's i method, and onViewReleased picks
 * a state code for w.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BottomSheetDragCallback extends ViewDragHelper.Callback {
    public final BottomSheetBehavior sheetBehavior;

    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.sheetBehavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left edge pins the sheet horizontally, whatever dx is.
        return child.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Top is held between m() and the drag range. For example, with m() at 100 and a range of
        // 800, a requested top of 900 becomes 800 and 50 becomes 100.
        return MathUtils.clamp(top, this.sheetBehavior.m(), getViewVerticalDragRange(child));
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        // The largest allowed top is X when J is set, otherwise H.
        return this.sheetBehavior.J ? this.sheetBehavior.X : this.sheetBehavior.H;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // Only drag state 1 with L set triggers u(1); other state changes are ignored.
        if (state == 1 && this.sheetBehavior.L) {
            this.sheetBehavior.u(1);
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        this.sheetBehavior.i(top);
    }

    // Picks the state to settle into from the release position and the fling velocity.
    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Starts from 6, which is kept unless a branch picks 3, 4 or 5. An upward fling gives 3
        // when b is set or top is at most F. If J is set and v agrees, a mostly vertical fling
        // faster than d, or a release below the midpoint of m() and X, gives 5. Otherwise a mostly
        // vertical downward fling gives 4 when b is set or top is at least as near H as F. With F
        // 400 and H 800, top 700 gives 4 and top 500 keeps 6.
        int i = 6;
        BottomSheetBehavior sheetBehavior = this.sheetBehavior;
        if (!(yvel < 0.0f)) {
            if (sheetBehavior.J && sheetBehavior.v(releasedChild, yvel)) {
                if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > sheetBehavior.d)) {
                    int top = releasedChild.getTop();
                    int dragLimit = sheetBehavior.X;
                    if (top <= (sheetBehavior.m() + dragLimit) / 2) {
                        if (sheetBehavior.b || Math.abs(releasedChild.getTop() - sheetBehavior.m()) < Math.abs(releasedChild.getTop() - sheetBehavior.F)) {
                            i = 3;
                        }
                    } else {
                        i = 5;
                    }
                } else {
                    i = 5;
                }
            } else if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                int top = releasedChild.getTop();
                if (sheetBehavior.b || Math.abs(top - sheetBehavior.F) >= Math.abs(top - sheetBehavior.H)) {
                    i = 4;
                }
            } else {
                int top = releasedChild.getTop();
                if (sheetBehavior.b) {
                    if (Math.abs(top - sheetBehavior.E) < Math.abs(top - sheetBehavior.H)) {
                        i = 3;
                    } else {
                        i = 4;
                    }
                } else {
                    int halfOffset = sheetBehavior.F;
                    if (top < halfOffset) {
                        if (top < Math.abs(top - sheetBehavior.H)) {
                            i = 3;
                        }
                    } else if (Math.abs(top - halfOffset) >= Math.abs(top - sheetBehavior.H)) {
                        i = 4;
                    }
                }
            }
        } else if (!sheetBehavior.b) {
            int top = releasedChild.getTop();
            SystemClock.uptimeMillis();
            if (top <= sheetBehavior.F) {
                i = 3;
            }
        } else {
            i = 3;
        }
        sheetBehavior.w(releasedChild, i, true);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // Capture is refused while P is 1 or g0 is set. When P is 3 and the touch is pointer d0,
        // the code checks the view from f0 (when e is set) or the first entry of Z; if that view
        // can still scroll up, the touch is left to it. Otherwise the sheet is grabbed only when
        // child is the view Y refers to.
        BottomSheetBehavior bottomSheetBehavior = this.sheetBehavior;
        int state = bottomSheetBehavior.P;
        if (state == 1 || bottomSheetBehavior.g0) {
            return false;
        }
        if (state == 3 && bottomSheetBehavior.d0 == pointerId) {
            View view = null;
            if (bottomSheetBehavior.e) {
                Reference reference = bottomSheetBehavior.f0;
                if (reference != null) {
                    view = (View) reference.get();
                }
            } else {
                ArrayList list = bottomSheetBehavior.Z;
                if (!list.isEmpty()) {
                    view = (View) ((WeakReference) list.get(0)).get();
                }
            }
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        SystemClock.uptimeMillis();
        Reference viewReference = bottomSheetBehavior.Y;
        return viewReference != null && viewReference.get() == child;
    }
}
