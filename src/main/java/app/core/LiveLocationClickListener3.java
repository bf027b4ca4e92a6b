/*
 * Click handler for the live location setup screen. Mode 0 moves on to the next setup step, and
 * any other mode finishes the activity.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveLocationSetupActivity;

public final class LiveLocationClickListener3 implements View.OnClickListener {
    public final int mode;
    public final LiveLocationSetupActivity activity;

    public LiveLocationClickListener3(LiveLocationSetupActivity activity, int mg3RoomId) {
        this.mode = mg3RoomId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = LiveLocationSetupActivity.STABILITY;
        switch (mode) {
            case 0:
                // Removing advanceTask first means an advance the handler has already scheduled
                // does not also run after this manual one.
                activity.handler.removeCallbacks(activity.advanceTask);
                activity.celebrating = false;
                activity.pendingStep = null;
                // The step counters are reset before showCurrentStep so that it runs with the
                // incremented stepIndex and no leftover pending or shown step.
                activity.stepIndex++;
                activity.shownStep = null;
                activity.showCurrentStep();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
