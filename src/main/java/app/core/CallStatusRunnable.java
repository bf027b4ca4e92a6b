/*
 * Runs one of several call-screen UI updates on the activity it holds, with the branch chosen by
 * an action code fixed at construction. The branches are: map a connection status to the count
 * text, status pill and reported call state (0), flash a caption (1), store and show a count label
 * (2), show a banner (3), or, for any other code, react to an "ended" status (4 from the
 * two-argument constructor). All state lives in activity fields such as wasDisconnected,
 * lastCountLabel, emptyTicks and endTimerArmed, so the result depends on the order in which
 * instances run. A disconnect-type status sets wasDisconnected, which stops action 2 from
 * overwriting the warning until a connected or reconnected status clears it.
 */
package app.core;

import android.os.Handler;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.LiveKitCallActivity;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class CallStatusRunnable implements Runnable {
    /**
     * Selects the branch in run(). Codes 0 to 3 have their own cases, and every other value falls
     * to the default branch, including the 4 set by the two-argument constructor.
     */
    public final int action;
    public final String status;
    public final LiveKitCallActivity activity;

    /**
     * The two-argument form always uses action 4, the default branch that reacts to an "ended"
     * status.
     */
    public CallStatusRunnable(String status, LiveKitCallActivity activity) {
        this.action = 4;
        this.status = status;
        this.activity = activity;
    }

    public CallStatusRunnable(LiveKitCallActivity activity, String status, int action) {
        this.action = action;
        this.activity = activity;
        this.status = status;
    }

    @Override
    public final void run() {
        int action = this.action;
        LiveKitCallActivity activity = this.activity;
        String status = this.status;
        switch (action) {
            case 0:
                // Updates are dropped once the activity is finishing, destroyed or has requested
                // its finish, so a late status cannot touch a torn-down screen.
                if (!activity.finishRequested && !activity.isFinishing() && !activity.isDestroyed()) {
                    // Switches on the string hash, and each case checks equals to guard against
                    // collisions. Any status other than reconnected, disconnected, failed,
                    // connected or reconnecting returns without change.
                    switch (status.hashCode()) {
                        case -1941230026:
                            if (!status.equals("reconnected")) {
                                return;
                            }
                            // Like "connected", this breaks out to the shared recovery code after
                            // the switch.
                            break;
                        case -1381388741: {
                            if (!status.equals("disconnected")) {
                                return;
                            }
                            // Marks the drop so that action 2 stops writing live count labels and
                            // the next connected status shows a recovery pill.
                            activity.wasDisconnected = true;
                            TextView countView = activity.countView;
                            if (countView != null) {
                                countView.setText(activity.getString(2131952576));
                                String string = activity.getString(2131952551);
                                string.getClass();
                                // Disconnected and failed share one color resource and both report
                                // DROPPED; reconnecting uses a different color and RECONNECTING.
                                activity.setStatusPill(AppUtils4.colorRes(2131099883), string, 0L);
                                activity.reportCallState(CallState.DROPPED);
                                return;
                            }
                            // countView is a late-initialised property, so a status that arrives
                            // before the view is set up throws here.
                            Intrinsics.throwUninitializedPropertyAccessException("countView");
                            throw null;
                        }
                        case -1281977283: {
                            if (!status.equals("failed")) {
                                return;
                            }
                            activity.wasDisconnected = true;
                            TextView countView = activity.countView;
                            if (countView != null) {
                                countView.setText(activity.getString(2131952574));
                                String string = activity.getString(2131952550);
                                string.getClass();
                                activity.setStatusPill(AppUtils4.colorRes(2131099883), string, 0L);
                                activity.reportCallState(CallState.DROPPED);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("countView");
                            throw null;
                        }
                        case -579210487:
                            if (!status.equals("connected")) {
                                return;
                            }
                            break;
                        case -48584405: {
                            if (!status.equals("reconnecting")) {
                                return;
                            }
                            // Reconnecting also sets the drop flag, so a later connected status
                            // shows the recovery pill rather than just hiding it.
                            activity.wasDisconnected = true;
                            TextView countView = activity.countView;
                            if (countView != null) {
                                countView.setText(activity.getString(2131952581));
                                String string = activity.getString(2131952553);
                                string.getClass();
                                activity.setStatusPill(AppUtils4.colorRes(2131099882), string, 0L);
                                activity.reportCallState(CallState.RECONNECTING);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("countView");
                            throw null;
                        }
                        default:
                            return;
                    }
                    // The flag is read before it is cleared because it decides between a 2600 ms
                    // recovery pill and simply hiding the pill.
                    boolean wasDisconnected = activity.wasDisconnected;
                    activity.wasDisconnected = false;
                    String lastLabel = activity.lastCountLabel;
                    // Restores the last label that action 2 stored while the call was down. With
                    // no stored label, the count text keeps the disconnect message.
                    if (lastLabel != null) {
                        TextView countView = activity.countView;
                        if (countView != null) {
                            countView.setText(lastLabel);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("countView");
                            throw null;
                        }
                    }
                    if (wasDisconnected) {
                        String string = activity.getString(2131952552);
                        string.getClass();
                        activity.setStatusPill(AppUtils4.colorRes(2131099879), string, 2600L);
                    } else {
                        activity.hideStatusPill();
                    }
                    // Reported on every connected or reconnected status, even when the call was
                    // already connected.
                    activity.reportCallState(CallState.CONNECTED);
                }
                return;
            case 1: {
                // Shows the status as a caption and restarts its 4500 ms hide timer. The pending
                // hideTask is removed first so an earlier caption's timer cannot hide this one
                // early. A missing captionView is ignored quietly, unlike countView.
                TextView captionView = activity.captionView;
                CallActionTask hideTask = activity.hideTask;
                if (captionView != null) {
                    captionView.setText(status);
                    captionView.setVisibility(View.VISIBLE);
                    captionView.removeCallbacks(hideTask);
                    captionView.postDelayed(hideTask, 4500L);
                    return;
                }
                return;
            }
            case 2:
                // A null label is ignored. A label is always remembered but only displayed while
                // no drop is flagged, so the disconnect message stays until recovery restores the
                // stored label.
                if (status != null) {
                    activity.lastCountLabel = status;
                    if (!activity.wasDisconnected) {
                        TextView countView = activity.countView;
                        if (countView != null) {
                            countView.setText(status);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("countView");
                            throw null;
                        }
                    } else {
                        return;
                    }
                }
                return;
            case 3:
                // The trailing null, 0L and 12 are passed unchanged to the banner helper.
                MessageBanner.showWithDefaults(this.activity, this.status, null, 0L, 12);
                return;
            default: {
                Handler handler = activity.mainHandler;
                // emptyTicks counts consecutive runs with a null status and resets on any non-null
                // one.
                if (status == null) {
                    activity.emptyTicks++;
                } else {
                    activity.emptyTicks = 0;
                }
                // Only an "ended" status acts, and only while the end timer is armed and the
                // activity is alive. endTimerArmed is cleared below, so the end sequence runs at
                // most once per arming.
                if (Intrinsics.areEqual(status, "ended") && activity.endTimerArmed && !activity.finishRequested && !activity.isFinishing() && !activity.isDestroyed()) {
                    Set keySet = activity.participants.keySet();
                    keySet.getClass();
                    // The call only ends when no one besides the active call id is left
                    boolean hasOtherParticipant = false;
                    // Example: keys {activeCallId} leave the flag false and the call ends, while
                    // keys {activeCallId, "b"} set it and nothing happens. The loop checks every
                    // key without stopping early.
                    if (!keySet.isEmpty()) {
                        Iterator it = keySet.iterator();
                        while (it.hasNext()) {
                            if (!Intrinsics.areEqual((String) it.next(), activity.activeCallId)) {
                                hasOtherParticipant = true;
                            }
                        }
                    }
                    if (!hasOtherParticipant) {
                        activity.endTimerArmed = false;
                        // Cancels the pending stopTask so it cannot also run alongside the task
                        // posted below.
                        handler.removeCallbacks(activity.stopTask);
                        String string = activity.getString(2131955758);
                        string.getClass();
                        // Errors from the count view and the banner are swallowed separately, so
                        // the final task is still posted if either fails.
                        try {
                            TextView countView = activity.countView;
                            if (countView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("countView");
                                throw null;
                            }
                            countView.setText(string);
                        } catch (Throwable e) {
                        }
                        try {
                            MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                        } catch (Throwable e) {
                        }
                        // CallActionTask action 13 runs 1800 ms later, and the ended message stays
                        // on screen meanwhile.
                        handler.postDelayed(new CallActionTask(activity, 13), 1800L);
                    }
                    return;
                }
                return;
            }
        }
    }
}
