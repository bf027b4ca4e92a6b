/*
 * Receives the result of a relationship or notification change as three arguments (success, a
 * second value, an optional message) and updates the UI. The constructor used sets mode, which
 * decides how invoke casts the shared fields. Mode 0 updates a toggle button and banner directly;
 * mode 1 passes everything to a ViewUpdateTask posted on the activity's handler.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.RelationshipEditActivity;

public final class RelationshipCallback implements TripleParamFunction {
    /**
     * 0 from the first constructor, 1 from the second.
     */
    public final int mode;
    public final View view;
    /**
     * Holds a BooleanHolder in mode 0 and a RelationshipEditActivity in mode 1; activity and label
     * are MaterialButtons in mode 1.
     */
    public final Object state;
    public final boolean enabled;
    public final KeyEvent.Callback activity;
    public final TextView label;

    public RelationshipCallback(View targetView, BooleanHolder newEnabledState, boolean optimistic, Activity activity, TextView countLabel) {
        mode = 0;
        this.view = targetView;
        this.state = newEnabledState;
        this.enabled = optimistic;
        this.activity = activity;
        this.label = countLabel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                BooleanHolder swipeRefresh = (BooleanHolder) this.state;

                Activity activity = (Activity) this.activity;
                TextView button = this.label;
                boolean success = ((Boolean) p1).booleanValue();
                ((Integer) p2).getClass();
                String fallback = (String) p3;

                View view = this.view;
                // The view is re-enabled and made opaque on both success and failure.
                view.setEnabled(true);
                view.setAlpha(1.0f);
                if (success) {
                    boolean newEnabled = this.enabled;
                    // The holder takes the new value only on success; true picks the
                    // mute_notifications label and styles the button with the opposite flag.
                    swipeRefresh.value = newEnabled;
                    int labelResId = newEnabled ? me.velrator.friendstime.R.string.mute_notifications : me.velrator.friendstime.R.string.profile_notifications;
                    Handler handler = ScheduleDialogs.mainHandler;
                    String result2 = activity.getString(labelResId);
                    result2.getClass();
                    ScheduleDialogs.styleButton(activity, button, result2, !swipeRefresh.value, false);
                    String str = fallback;
                    // With no message from the caller, the banner states the resulting on or off
                    // setting.
                    if (str == null) {
                        String result3 = activity.getString(swipeRefresh.value ? me.velrator.friendstime.R.string.profile_notifications_on : me.velrator.friendstime.R.string.profile_notifications_off);
                        result3.getClass();
                        str = result3;
                    }
                    MessageBanner.showSuccess(activity, str);
                } else {
                    // A failure without a message falls back to the generic update-failed text.
                    String str = fallback;
                    if (str == null) {
                        String result4 = activity.getString(me.velrator.friendstime.R.string.feedback_update_failed);
                        result4.getClass();
                        str = result4;
                    }
                    MessageBanner.showError(activity, str);
                }
                return UnitValue.INSTANCE;
            default:
                RelationshipEditActivity activity2 = (RelationshipEditActivity) this.state;
                MaterialButton button2 = (MaterialButton) this.activity;
                MaterialButton button3 = (MaterialButton) this.label;
                boolean success2 = ((Boolean) p1).booleanValue();
                RelationshipInfo relationshipInfo = (RelationshipInfo) p2;
                String fallback2 = (String) p3;

                View view2 = this.view;
                boolean newEnabled2 = this.enabled;
                // The UI work is posted to the activity's handler instead of done in this call.
                activity2.handler.post(new ViewUpdateTask(activity2, success2, button2, button3, fallback2, view2, newEnabled2, relationshipInfo));
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Sets mode 1: the first argument goes into state, the two buttons into activity and label,
     * enabledState into view and counterUpdate into enabled.
     */
    public RelationshipCallback(RelationshipEditActivity optimistic, MaterialButton dialog, MaterialButton adapter, View enabledState, boolean counterUpdate) {
        this.mode = 1;
        this.state = optimistic;
        this.activity = dialog;
        this.label = adapter;
        this.view = enabledState;
        this.enabled = counterUpdate;
    }
}
