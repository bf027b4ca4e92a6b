/*
 * ViewDragHelper callback that lets the SideSheetBehavior's sheet move only horizontally, within
 * bounds taken from the behavior's AppUtils helper. That helper's edge field selects one formula
 * set for edge 0 and another for every other value. While the sheet moves, the callback keeps a
 * coplanar view's margin in step with it. On release it chooses a target state from the fling
 * velocity and the sheet position, then hands that state to the behavior's h method. Capture is
 * allowed only for the view held in the behavior's p reference, and only while the behavior's h
 * field is not 1.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;
import app.ui.AppUtils;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {
    public final SideSheetBehavior sheetBehavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior) {
        this.sheetBehavior = sideSheetBehavior;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        AppUtils appUtilsVar = sideSheetBehavior.a;
        int minLeft;
        switch (appUtilsVar.edge) {
            case 0:
                minLeft = -appUtilsVar.sheet.l;
                break;
            default:
                minLeft = appUtilsVar.getCollapsedOffset();
                break;
        }
        AppUtils appUtilsVar2 = sideSheetBehavior.a;
        int maxLeft;
        switch (appUtilsVar2.edge) {
            case 0:
                maxLeft = appUtilsVar2.sheet.o;
                break;
            default:
                maxLeft = appUtilsVar2.sheet.m;
                break;
        }
        return MathUtils.clamp(left, minLeft, maxLeft);
    }

    @Override
    public int clampViewPositionVertical(View view, int top, int dy) {
        // Returning the current top pins the sheet vertically, so any vertical part of a drag is
        // discarded.
        return view.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        // The horizontal drag range is the behavior's l plus o. ViewDragHelper uses it when
        // checking touch slop and when computing settle duration.
        return this.sheetBehavior.l + this.sheetBehavior.o;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        SideSheetBehavior sideSheetBehavior;
        // State 1 is ViewDragHelper.STATE_DRAGGING. The behavior's f(1) is called only when its g
        // flag is set.
        if (state == 1 && (sideSheetBehavior = this.sheetBehavior).g) {
            sideSheetBehavior.f(1);
        }
    }

    @Override
    public void onViewPositionChanged(View view, int x, int y, int dx, int dy) {
        View coplanarView;
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        // The coplanar view is held by reference and may be absent. With no reference or a cleared
        // one, margin syncing is skipped.
        Reference reference = sideSheetBehavior.q;
        if (reference != null) {
            coplanarView = (View) reference.get();
        } else {
            coplanarView = null;
        }
        if (coplanarView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) coplanarView.getLayoutParams();
            if (marginLayoutParams != null) {
                AppUtils appUtilsVar = sideSheetBehavior.a;
                int left = view.getLeft();
                int right = view.getRight();
                switch (appUtilsVar.edge) {
                    case 0:
                        // For edge 0, the coplanar view's left margin follows the sheet's right
                        // edge, but only while the sheet's left is at most sheet.m.
                        if (left <= appUtilsVar.sheet.m) {
                            marginLayoutParams.leftMargin = right;
                        }
                        break;
                    default: {
                        int endMargin = appUtilsVar.sheet.m;
                        if (left <= endMargin) {
                            // For the other edge, the right margin becomes sheet.m minus the
                            // sheet's left. For example, m = 1080 and left = 780 give a 300
                            // margin.
                            marginLayoutParams.rightMargin = endMargin - left;
                        }
                        break;
                    }
                }
                // The margin is set on the existing params object, so the params are set again to
                // make the view lay out with the new margin.
                coplanarView.setLayoutParams(marginLayoutParams);
            }
        }
        Set observers = sideSheetBehavior.v;
        if (!observers.isEmpty()) {
            AppUtils appUtilsVar2 = sideSheetBehavior.a;
            switch (appUtilsVar2.edge) {
                case 0:
                    appUtilsVar2.getHiddenOffset();
                    appUtilsVar2.getCollapsedOffset();
                    break;
                default: {
                    int endMargin = appUtilsVar2.sheet.m;
                    appUtilsVar2.getCollapsedOffset();
                    break;
                }
            }
            Iterator it = observers.iterator();
            if (it.hasNext()) {
                it.next().getClass();
                ThrowHelper.throwClassCast();
            }
        }
    }

    @Override
    public void onViewReleased(View view, float xVelocity, float yVelocity) {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        boolean expandingSwipe;
        // A release moving toward the expanded side counts as an expanding swipe: positive x
        // velocity for edge 0, negative for any other edge. Such a release goes straight to state
        // 3.
        switch (sideSheetBehavior.a.edge) {
            case 0:
                expandingSwipe = xVelocity > 0.0f;
                break;
            default:
                expandingSwipe = xVelocity < 0.0f;
                break;
        }
        // Settles to state 3 or 5 depending on release velocity and position.
        int targetState;
        if (!expandingSwipe) {
            AppUtils appUtilsVar = sideSheetBehavior.a;
            boolean shouldHide;
            switch (appUtilsVar.edge) {
                case 0:
                    // Projects the release position as sheet.k times the x velocity plus the
                    // current left, or plus the current right for the other edge. A magnitude
                    // above 0.5 leads to the fling and midpoint checks; otherwise the velocity and
                    // distance tests further down decide.
                    shouldHide = Math.abs(appUtilsVar.sheet.k * xVelocity + view.getLeft()) > 0.5f;
                    break;
                default:
                    shouldHide = Math.abs(appUtilsVar.sheet.k * xVelocity + view.getRight()) > 0.5f;
                    break;
            }
            if (shouldHide) {
                boolean significantSwipe;
                switch (sideSheetBehavior.a.edge) {
                    case 0:
                        // A fling is significant when it is mostly horizontal and faster than 500
                        // in x. For example, x -800 and y 200 qualify and go straight to state 5.
                        significantSwipe = Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
                        break;
                    default:
                        significantSwipe = Math.abs(xVelocity) > Math.abs(yVelocity) && Math.abs(xVelocity) > 500.0f;
                        break;
                }
                if (!significantSwipe) {
                    AppUtils appUtilsVar2 = sideSheetBehavior.a;
                    boolean pastMidpoint = false;
                    switch (appUtilsVar2.edge) {
                        case 0:
                            // Without such a fling, position decides. Edge 0 compares the sheet's
                            // right with half of collapsed minus hidden offset. The other edge
                            // compares left with half of collapsed offset plus sheet.m. For
                            // example, collapsed 780 and m 1080 give 930, so a left of 1000 picks
                            // 5 and a left of 900 picks 3.
                            if (view.getRight() < (appUtilsVar2.getCollapsedOffset() - appUtilsVar2.getHiddenOffset()) / 2) {
                                pastMidpoint = true;
                            }
                            break;
                        default: {
                            int left = view.getLeft();
                            int endMargin = appUtilsVar2.sheet.m;
                            if (left > (appUtilsVar2.getCollapsedOffset() + endMargin) / 2) {
                                pastMidpoint = true;
                            }
                            break;
                        }
                    }
                    targetState = pastMidpoint ? 5 : 3;
                } else {
                    targetState = 5;
                }
            } else if (xVelocity == 0.0f || !(Math.abs(xVelocity) > Math.abs(yVelocity))) {
                int left2 = view.getLeft();
                if (Math.abs(left2 - sideSheetBehavior.a.getCollapsedOffset()) < Math.abs(left2 - sideSheetBehavior.a.getHiddenOffset())) {
                    targetState = 3;
                } else {
                    targetState = 5;
                }
            } else {
                targetState = 5;
            }
        } else {
            targetState = 3;
        }
        sideSheetBehavior.h(view, targetState, true);
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        SideSheetBehavior sideSheetBehavior = this.sheetBehavior;
        // Capture needs the behavior's h to differ from 1 and the touched view to be the one the p
        // reference currently holds, so other children are not dragged.
        if (sideSheetBehavior.h != 1) {
            Reference reference = sideSheetBehavior.p;
            if (reference != null && reference.get() == view) {
                return true;
            }
        }
        return false;
    }
}
