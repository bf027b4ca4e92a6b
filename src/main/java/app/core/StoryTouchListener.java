/*
 * Turns touches on a story into taps, a delayed long-press task and story resumes for
 * StoriesViewerActivity. Each event goes to the activity's gesture detector first. A down records
 * the time and raw position in the shared holders and schedules longPressTask on the main handler.
 * A long move, a cancel or the lift removes that task, and the lift chooses between onTap and
 * resumeStory. The holders are passed in, so their values last from one event to the next.
 */
package app.core;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import me.velrator.friendstime.StoriesViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class StoryTouchListener implements View.OnTouchListener {
    public final StoriesViewerActivity activity;
    public final ElapsedTime downTime;
    public final MutableFloat downX;
    public final MutableFloat downY;
    public final StoriesViewerTask2 longPressTask;
    public final Action onTap;

    public StoryTouchListener(StoriesViewerActivity activity, ElapsedTime downTime, MutableFloat downX, MutableFloat downY, StoriesViewerTask2 longPressTask, Action onTap) {
        this.activity = activity;
        this.downTime = downTime;
        this.downX = downX;
        this.downY = downY;
        this.longPressTask = longPressTask;
        this.onTap = onTap;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        StoriesViewerActivity storiesViewerActivity = this.activity;
        GestureDetector gestureDetector = storiesViewerActivity.getGestureDetector();
        Handler handler = storiesViewerActivity.mainHandler;
        // gestureDetector (the swipe detector) must be set before touches arrive; otherwise this throws.
        if (gestureDetector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storySwipeDown");
            throw null;
        }
        gestureDetector.onTouchEvent(motionEvent);
        int actionMasked = motionEvent.getActionMasked();
        ElapsedTime elapsedTime = this.downTime;
        MutableFloat startX = this.downX;
        MutableFloat startY = this.downY;
        StoriesViewerTask2 task = this.longPressTask;
        // These are MotionEvent's codes: 0 down, 1 up, 2 move, 3 cancel. Any other action falls
        // through and is still consumed.
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked == 3) {
                        // A cancel resumes the story, just as a slow or far-moving lift does.
                        handler.removeCallbacks(task);
                        storiesViewerActivity.resumeStory();
                        return true;
                    }
                } else if (Math.hypot(motionEvent.getRawX() - startX.value, motionEvent.getRawY() - startY.value) > 40.0d) {
                    handler.removeCallbacks(task);
                }
                return true;
            }
            handler.removeCallbacks(task);
            long elapsed = System.currentTimeMillis() - elapsedTime.millis;
            double distance = Math.hypot(motionEvent.getRawX() - startX.value, motionEvent.getRawY() - startY.value);
            // A short touch that barely moved counts as a tap.
            if (elapsed >= 250 || distance >= 40.0d) {
                storiesViewerActivity.resumeStory();
                return true;
            }
            this.onTap.invoke();
            return true;
        }
        // Raw screen coordinates are stored, so later distances ignore any movement of the view
        // itself.
        elapsedTime.millis = System.currentTimeMillis();
        startX.value = motionEvent.getRawX();
        startY.value = motionEvent.getRawY();
        // If no up, cancel or far move comes within 180 ms, the task runs on the main handler.
        handler.postDelayed(task, 180L);
        // Returning true on down keeps the rest of the gesture's events coming to this listener.
        return true;
    }
}
