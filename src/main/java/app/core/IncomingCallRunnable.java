package app.core;

import me.velrator.friendstime.IncomingCallActivity;

/**
 * Posted when a call_state signal for the ringing call arrives (kind 1): the screen's status
 * check (RefreshTask2 13) runs at once instead of waiting for its next turn, so a call that was
 * taken elsewhere or ended closes the ringing screen without delay. Nothing happens once the call
 * has ended or the screen is closing.
 */
public final class IncomingCallRunnable implements Runnable {
    public final IncomingCallActivity activity;
    public final int kind;

    public IncomingCallRunnable(IncomingCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        IncomingCallActivity activity = this.activity;
        if (activity.callEnded || activity.isFinishing()) {
            return;
        }
        RefreshTask2 poll = activity.statusPoll;
        if (poll != null) {
            // The pending turn is dropped, so the check does not run twice in a row.
            activity.mainHandler.removeCallbacks(poll);
        } else {
            poll = new RefreshTask2(13, activity);
            activity.statusPoll = poll;
        }
        poll.run();
    }
}
