package app.core;

import me.velrator.friendstime.PayoutRequestActivity;

/**
 * Runs when the payout screen's info dialog closes after an accepted payout request: mode 0 closes
 * the screen (its result was already set to RESULT_OK).
 */
public final class PayoutSuccessCallback implements Runnable {
    public final PayoutRequestActivity activity;
    public final int mode;

    public PayoutSuccessCallback(PayoutRequestActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
