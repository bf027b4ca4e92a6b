/*
 * Fling handler for the story viewer: type 0 closes it on a firm downward swipe, and any other
 * type opens the viewers sheet on an upward one. A missing start event never triggers either
 * action.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import me.velrator.friendstime.StoriesViewerActivity;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int type;
    public final StoriesViewerActivity activity;

    public SwipeGestureListener(StoriesViewerActivity storiesViewerActivity, int i) {
        this.type = i;
        this.activity = storiesViewerActivity;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.type) {
            case 0:
                // Mostly vertical downward swipe closes the viewer
                StoriesViewerActivity viewer = this.activity;
                motionEvent2.getClass();
                // Needs more than 220px of downward travel, more than 600px/s of vertical speed,
                // and more vertical than horizontal travel. For example, a fling from y 100 to 400
                // with 50px of sideways travel at 900px/s closes the viewer.
                if (motionEvent == null || motionEvent2.getY() - motionEvent.getY() <= 220.0f || Math.abs(f2) <= 600.0f || Math.abs(motionEvent2.getY() - motionEvent.getY()) <= Math.abs(motionEvent2.getX() - motionEvent.getX())) {
                    return false;
                }
                viewer.finish();
                try {
                    viewer.overridePendingTransition(0, android.R.anim.fade_out);
                    return true;
                } catch (Throwable unused) {
                    return true;
                }
            default:
                StoriesViewerActivity viewer2 = this.activity;
                motionEvent2.getClass();
                // Requires both more than 100px of upward travel and more than 300px/s of vertical
                // speed.
                if (motionEvent == null || motionEvent.getY() - motionEvent2.getY() <= 100.0f || Math.abs(f2) <= 300.0f) {
                    return false;
                }
                int i = StoriesViewerActivity.DEFAULT_MODE;
                viewer2.showViewersSheet();
                return true;
        }
    }
}
