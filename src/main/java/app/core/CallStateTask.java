/*
 * Reacts on LiveKitCallActivity to a call-state change, choosing one of five behaviours by mode:
 * end or continue the call, toast on leave, settle a ringing outgoing call, detect rejection while
 * awaiting a peer, or show or hide a participant. The first and third constructors fix the mode at
 * 1 and 4; the second takes any mode. All state is read and written directly on the activity's
 * fields.
 */
package app.core;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class CallStateTask implements Runnable {
    public final int mode;
    public final LiveKitCallActivity activity;
    public final String peerId;
    public final boolean connected;

    /**
     * Mode 1: connected true toasts "call ended" and hangs up; false toasts that peerId left.
     */
    public CallStateTask(LiveKitCallActivity activity, boolean connected, String peerId) {
        this.mode = 1;
        this.activity = activity;
        this.connected = connected;
        this.peerId = peerId;
    }

    /**
     * Modes 0, 2 and 3 are handled explicitly; any value outside 0–3 runs the
     * participant-visibility branch.
     */
    public CallStateTask(LiveKitCallActivity activity, String peerId, boolean connected, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.peerId = peerId;
        this.connected = connected;
    }

    /**
     * Mode 4 lands in the default branch. Connected adds peerId to hiddenParticipants, otherwise
     * removes it, then the stage is redrawn.
     */
    public CallStateTask(boolean connected, LiveKitCallActivity activity, String peerId) {
        this.mode = 4;
        this.connected = connected;
        this.activity = activity;
        this.peerId = peerId;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String peerId = this.peerId;
        LiveKitCallActivity activity = this.activity;
        boolean connected = this.connected;
        switch (mode) {
            case 0:
                // Prevents UI work once the activity is ending or being torn down.
                if (activity.ending || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (CallUtils.isCallFinished(peerId, connected)) {
                    String ended = activity.getString(R.string.call_ended);
                    try {
                        // A failure on the count view is swallowed, so the toast and the delayed
                        // action still run.
                        activity.countView.setText(ended);
                    } catch (Throwable ignored) {
                    }
                    activity.showToast(ended);
                    // After 1.5 s, CallActionTask mode 2 is posted on the activity's main handler.
                    activity.mainHandler.postDelayed(new CallActionTask(activity, 2), 1500L);
                } else {
                    activity.continueCall();
                }
                return;
            case 1:
                String text;
                if (connected) {
                    text = activity.getString(R.string.call_ended);
                } else {
                    // A null peerId is passed as "" so the text never shows "null".
                    text = activity.getString(R.string.call_user_left, peerId == null ? "" : peerId);
                }
                activity.showToast(text);
                if (connected) {
                    activity.hangUp(true);
                }
                return;
            case 2:
                // Ignores updates that arrive after ringing stopped or while the call is ending.
                if (!activity.ringing || activity.ending) {
                    return;
                }
                // Connected with peerId "active" only marks the remote side as answered and leaves
                // the call running.
                if (connected && Intrinsics.areEqual(peerId, "active")) {
                    activity.remoteAnswered = true;
                    return;
                } else {
                    if (CallUtils.isCallFinished(peerId, connected)) {
                        // The first argument is true while the ring has run for less than timeout
                        // minus 5 s. For example, a 30000 ms timeout and 10000 ms elapsed gives
                        // 10000 < 25000 → true; at 27000 ms it gives false.
                        activity.showEndedStatus(SystemClock.elapsedRealtime() - activity.ringStartedAt < activity.ringTimeoutMs - 5000L, true);
                        return;
                    }
                    return;
                }
            case 3:
                if (activity.awaitingPeer && !activity.ending && !activity.isFinishing() && !activity.isDestroyed()) {
                    // The loop returns at the first key other than localIdentity. Only an empty
                    // map, or one holding just the local identity, reaches the finished check.
                    Set<String> keySet = activity.participants.keySet();
                    // Another participant besides ourselves is present: nothing to do.
                    if (!keySet.isEmpty()) {
                        Iterator<String> it = keySet.iterator();
                        while (it.hasNext()) {
                            if (!Intrinsics.areEqual(it.next(), activity.localIdentity)) {
                                return;
                            }
                        }
                    }
                    if (CallUtils.isCallFinished(peerId, connected)) {
                        activity.showRejectedStatus(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (connected) {
                    activity.hiddenParticipants.add(peerId);
                } else {
                    activity.hiddenParticipants.remove(peerId);
                }
                activity.refreshStage();
                return;
        }
    }
}
