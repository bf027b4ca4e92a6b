/*
 * Touch listener that lets the user swipe a view upward to dismiss an overlay. Down records the
 * start point, moves drag the view up with the finger and mark a swipe past 6dp, and release or
 * cancel either dismisses or springs the view back. Dismissal fades and lifts the overlay, then
 * runs an end action built from the container, overlay and dismiss action; the shared
 * BooleanHolder makes this happen at most once.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public final class SwipeDismissListener implements View.OnTouchListener {

    public final Action dismissAction;
    public final Activity activity;
    public final ViewGroup container;
    public final FrameLayout overlay;
    public final BooleanHolder dismissState;
    /**
     * startY and swiped are reset on each down event and read by later move and up events.
     */
    public float startY;
    public boolean swiped;

    public SwipeDismissListener(Activity activity, BooleanHolder booleanHolder, ViewGroup viewGroup, FrameLayout frameLayout, Action action) {
        this.activity = activity;
        dismissState = booleanHolder;
        container = viewGroup;
        overlay = frameLayout;
        dismissAction = action;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.getClass();
        event.getClass();
        int actionMasked = event.getActionMasked();
        // Action codes are MotionEvent's: 0 down, 1 up, 2 move, 3 cancel.
        if (actionMasked == 0) {
            startY = event.getRawY();
            swiped = false;
            return true;
        }
        if (actionMasked == 1 || actionMasked == 3) {
            float rawY = event.getRawY();
            float f = rawY - startY;
            // Dismiss only when the finger ended more than 40dp above where it started, e.g. after
            // a 60dp upward drag.
            if (f < -(float) AppHelpers4.dpToPx(activity, 40.0f)) {
                BooleanHolder booleanHolder = dismissState;
                // The flag is set before animating, so a later release cannot start a second
                // dismissal.
                if (!booleanHolder.value) {
                    booleanHolder.value = true;
                    AdminClickAction onDismissed = new AdminClickAction(10, dismissAction);
                    ViewGroup viewGroup = container;
                    FrameLayout frameLayout = overlay;
                    TaskRunnable13 endAction = new TaskRunnable13(frameLayout, viewGroup, onDismissed, 18);
                    try {
                        ViewPropertyAnimator animator = frameLayout.animate().alpha(0.0f);
                        Context context = frameLayout.getContext();
                        context.getClass();
                        animator.translationY(-(float) AppHelpers4.dpToPx(context, 20.0f)).setDuration(180L).withEndAction(endAction)
                                .start();
                    } catch (Throwable e) {
                        // If the animation cannot start, the end action runs directly so the
                        // dismissal still completes.
                        endAction.run();
                    }
                }
            } else {
                // Short upward drags and any downward release snap the view back to its rest
                // position.
                view.animate().translationY(0.0f).setDuration(140L).start();
            }
            // The release counts as consumed only when the drag passed the 6dp threshold.
            return swiped;
        }
        // Any other action code is left unconsumed.
        if (actionMasked != 2) {
            return false;
        }
        float y = event.getRawY() - startY;
        // Only upward movement moves the view; downward drags leave it in place and keep swiped
        // unchanged.
        if (y < 0.0f) {
            view.setTranslationY(y);
            // Unit 1 is dip, so 6dp becomes 18 pixels at density 3; swiped turns true once the
            // upward drag exceeds it.
            int threshold = (int) TypedValue.applyDimension(1, 6.0f, activity.getResources().getDisplayMetrics());
            swiped = Math.abs(y) > ((float) threshold);
        }
        return true;
    }
}
