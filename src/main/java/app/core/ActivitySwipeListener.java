/*
 * Turns horizontal flings on the call screen into sheet actions: modes 0 and 1 hide the sheet on a
 * fast rightward fling, and any other mode opens the side sheet on a fast leftward one.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import me.velrator.friendstime.LiveKitCallActivity;

public final class ActivitySwipeListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final LiveKitCallActivity activity;

    public ActivitySwipeListener(LiveKitCallActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        // Mode 2 claims the down event, so a detector whose result is returned from onTouchEvent
        // keeps getting the rest of the gesture; other modes keep the default false.
        switch (this.mode) {
            case 2:
                e.getClass();
                return true;
            default:
                return super.onDown(e);
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        switch (this.mode) {
            case 0:
                e2.getClass();
                // Velocity is in pixels per second and positive vX points right, and the fling
                // must be more horizontal than vertical: vX 600 with vY 200 hides the sheet, while
                // vX 600 with vY -700 does not.
                if (vX > 450.0f && Math.abs(vX) > Math.abs(vY)) {
                    this.activity.hideSheet();
                    return true;
                }
                return false;
            case 1:
                e2.getClass();
                if (vX > 450.0f && Math.abs(vX) > Math.abs(vY)) {
                    LiveKitCallActivity activity = this.activity;
                    activity.hideSheet();
                    return true;
                }
                return false;
            default:
                e2.getClass();
                // The leftward threshold is lower: vX -400 with vY 100 opens the side sheet, while
                // vX -300 does not.
                if (vX < -350.0f && Math.abs(vX) > Math.abs(vY)) {
                    LiveKitCallActivity callActivity = this.activity;
                    callActivity.showSideSheet();
                    return true;
                }
                return false;
        }
    }
}
