/*
 * Forwards touch events to a GestureDetector, depending on the touched view's checked state.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

public final class CheckedTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public CheckedTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    // Gestures are only handled while the view is checked.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast expects the view to implement Checkable. Returning false leaves an unchecked
        // view's touch to its normal handling.
        if (((Checkable) v).isChecked()) {
            return this.gestureDetector.onTouchEvent(event);
        }
        return false;
    }
}
