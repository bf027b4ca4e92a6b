/*
 * Continues a contact key exchange once MomentE2EE's one-time self-test has run. A passing test
 * with a positive retryDelayMs fetches the contact's keys through MomentsApi and moves every
 * stored value into a new KeyCapabilityCallback for the next step. Any other outcome sends the
 * network error string to the MultiLambda result.
 */
package app.ui;

import app.core.PersonRef;
import android.app.Activity;

import me.velrator.friendstime.R;
import app.core.KeyCapabilityCallback;
import app.core.MomentE2EE;
import app.core.MomentsApi;
import app.core.MultiLambda;
import app.core.TripleCallback;

public final class DelayedCheckTask implements Runnable {
    public final MultiLambda result;
    public final MomentsApi retry;
    /**
     * Only its sign matters here: zero or a negative value routes to the error path even when the
     * self-test passes.
     */
    public final int retryDelayMs;
    public final long startTime;
    public final String tag;
    public final Activity activity;
    public final TripleCallback rotateCallback;
    public final PersonRef contact;

    public DelayedCheckTask(int i, long j, Activity activity, TripleCallback qrRotateCallback, MomentsApi responseParser2, MultiLambda callbackDispatcher3, PersonRef nudgeContact, String str) {
        this.retryDelayMs = i;
        this.startTime = j;
        this.activity = activity;
        this.rotateCallback = qrRotateCallback;
        this.retry = responseParser2;
        this.result = callbackDispatcher3;
        this.contact = nudgeContact;
        this.tag = str;
    }

    @Override
    public final void run() {
        boolean z;
        // A thrown self-test counts as a failure, so an exception ends up on the error path rather
        // than escaping run().
        try {
            z = MomentE2EE.runSelfTestOnce();
        } catch (Throwable th) {
            z = false;
        }
        // With a passing end-to-end self-test and retries left, the contact's keys are fetched and
        // all state moves on to the next callback. Otherwise the caller receives the error text.
        if (z && this.retryDelayMs > 0) {
            // All eight values are passed on unchanged, so the next step sees the same start time,
            // delay, activity and callbacks.
            this.retry.fetchKeys(this.contact.id, 0, 0, new KeyCapabilityCallback(this.retryDelayMs, this.startTime, this.activity, this.rotateCallback, this.retry, this.result, this.contact, this.tag));
        } else {
            String string = this.activity.getString(R.string.ftchat_net_err);
            // getString() result is null-checked before it is given to the result callback.
            string.getClass();
            this.result.invoke(string);
        }
    }
}
