/*
 * Runs an end-to-end encryption self test, then either reports failure through callback or fetches
 * keys for the session's person and continues in KeyCapabilityCallback. An exception from the self
 * test counts as failure. Every constructor argument except the type of the key handler is handed
 * unchanged to KeyCapabilityCallback, including retryCount and timestamp.
 */
package app.core;

import android.app.Activity;

public final class ShowMessageRunnable implements Runnable {

    public final Activity activity;
    public final long timestamp;
    public final TripleCallback options;
    public final String message;
    public final MultiLambda callback;
    public final PersonRef session;
    public final int retryCount;
    public final MomentsApi uploadHandler;

    public ShowMessageRunnable(int i, long j, Activity activity, TripleCallback options, MomentsApi momentsApi, MultiLambda callback, PersonRef session, String str) {
        this.retryCount = i;
        this.callback = callback;
        this.activity = activity;
        this.uploadHandler = momentsApi;
        this.session = session;
        this.options = options;
        this.message = str;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        boolean result;
        try {
            result = MomentE2EE.runSelfTestOnce();
        } catch (Throwable ignored) {
            result = false;
        }

        // A failed self test or a retryCount of zero or less ends here with one error string. For
        // example, retryCount 0 fails even when the test passes.
        if (!result || this.retryCount <= 0) {
            String target_message = this.activity.getString(2131959691);
            this.callback.invoke(target_message);
            return;
        }
        PersonRef session_pr = this.session;
        this.uploadHandler.fetchKeys(session_pr.id, 0, 0, new KeyCapabilityCallback(this.retryCount, this.timestamp, this.activity, this.options, this.uploadHandler, this.callback, session_pr, this.message));
    }
}
