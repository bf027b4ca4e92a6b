/*
 * Touch listener that passes every event to the shared GestureDetector and uses kind to decide
 * what onTouch reports back. This lets one class serve several views that each need a different
 * rule for consuming touches.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TouchRouter implements View.OnTouchListener {
    public final int kind;
    public final GestureDetector detector;

    public TouchRouter(GestureDetector gestureDetector, int kind) {
        this.kind = kind;
        this.detector = gestureDetector;
    }

    /**
     * Kinds 0, 1 and 4, and any unknown value, return false so other handlers still see the event.
     * Kind 2 always consumes it. Kind 5 consumes only what the detector reports as handled.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = this.kind;
        GestureDetector gestureDetector = this.detector;
        switch (i) {
            case 0:
                gestureDetector.onTouchEvent(event);
                return false;
            case 1:
                gestureDetector.onTouchEvent(event);
                return false;
            case 2:
                gestureDetector.onTouchEvent(event);
                return true;
            case 3:
                boolean handled = gestureDetector.onTouchEvent(event);
                // On the masked action 1 (ACTION_UP) the view's click is also performed. The
                // return value still comes from the detector.
                if (event.getActionMasked() == 1) {
                    view.performClick();
                }
                return handled;
            case 4:
                gestureDetector.onTouchEvent(event);
                return false;
            case 5:
                return gestureDetector.onTouchEvent(event);
            default:
                gestureDetector.onTouchEvent(event);
                return false;
        }
    }
}
