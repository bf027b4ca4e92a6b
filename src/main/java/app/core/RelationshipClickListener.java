/*
 * Click handler for the relationship screens. Mode 0 gives haptic feedback, plays a press
 * animation on the clicked view and opens the relationship edit screen. Every other mode finishes
 * the activity.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.RelationshipEditActivity;

public final class RelationshipClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;

    public RelationshipClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                if (it != null) {
                    it.performHapticFeedback(3);
                }
                it.getClass();
                MotionUtils.animatePress(it);
                // The editor is started on top of the current activity, which stays open.
                Intent intent = new Intent(activity, RelationshipEditActivity.class);
                activity.startActivity(intent);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
