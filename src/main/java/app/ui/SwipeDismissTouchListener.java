/*
 * Touch listener that lets the user flick an overlay upward to dismiss it. On press it records the
 * raw start height, and on move it drags the touched view upward only. On release it either fades
 * the overlay out, removes it from its container and runs the dismiss callback, or animates the
 * view back to rest. A shared boolean holder stops any further dismissal once set. startY and
 * consumed carry state between the events of one gesture.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import app.core.ImageLoader2;
import kotlin.jvm.functions.Function0;
import app.core.BooleanHolder;

public final class SwipeDismissTouchListener implements View.OnTouchListener {

    public final Activity activity;
    public final BooleanHolder dismissState;
    public final ViewGroup container;
    public final FrameLayout overlay;
    public final Function0 onDismiss;

    /**
     * Raw screen Y of the last ACTION_DOWN; every later delta in the gesture is measured from it.
     */
    public float startY;
    /**
     * True once an upward drag passes the small threshold; it is returned on release, so only real
     * drags report the event as handled.
     */
    public boolean consumed;

    public SwipeDismissTouchListener(
            Activity activity,
            BooleanHolder dismissState,
            ViewGroup container,
            FrameLayout overlay,
            Function0 onDismiss) {
        this.activity = activity;
        this.dismissState = dismissState;
        this.container = container;
        this.overlay = overlay;
        this.onDismiss = onDismiss;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getClass();
        event.getClass();

        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                {
                    this.startY = event.getRawY();
                    this.consumed = false;
                    // Returning true claims the gesture, so the move and up events reach this
                    // listener.
                    return true;
                }

            case MotionEvent.ACTION_MOVE:
                {
                    float delta = event.getRawY() - this.startY;

                    // Downward movement is ignored: the view does not follow it, and consumed
                    // keeps its last value.
                    if (delta < 0f) {
                        v.setTranslationY(delta);

                        // The 6 dp threshold is recomputed on each move; at density 2.0 it is 12
                        // px, so a delta of -15 sets consumed and -10 clears it.
                        int threshold =
                                (int)
                                        TypedValue.applyDimension(
                                                TypedValue.COMPLEX_UNIT_DIP,
                                                6f,
                                                activity.getResources().getDisplayMetrics());

                        this.consumed = Math.abs(delta) > threshold;
                    }
                    return true;
                }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                {
                    float release = event.getRawY() - this.startY;
                    int dismissDistance = AppUtils2.dpToPx(activity, 40f);

                    // For example, if dpToPx returns 80, a release 100 px above the start
                    // dismisses and one 50 px above snaps back.
                    if (release < -dismissDistance) {

                        // Once the holder is true, later long swipes neither dismiss again nor
                        // snap the view back.
                        if (!dismissState.value) {
                            dismissState.value = true;

                            // When the fade ends the overlay leaves its container, then the
                            // dismiss callback runs.
                            Runnable cleanup = () -> {
                                container.removeView(overlay);
                                onDismiss.invoke();
                            };

                            try {
                                overlay
                                        .animate()
                                        .alpha(0f)
                                        .translationY(
                                                -AppUtils2.dpToPx(
                                                        overlay.getContext(),
                                                        20f))
                                        .setDuration(180L)
                                        .withEndAction(cleanup)
                                        .start();
                            } catch (Throwable ignore) {
                                // If starting the animation throws, cleanup runs at once, so the
                                // overlay is still removed and the callback still fires.
                                cleanup.run();
                            }
                        }
                    } else {

                        // A short swipe or any downward one returns the dragged view to its rest
                        // position.
                        v.animate()
                                .translationY(0f)
                                .setDuration(140L)
                                .start();
                    }

                    return consumed;
                }

            default:
                return false;
        }
    }
}
