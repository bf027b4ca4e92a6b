package app.ui;

import app.core.PersonRef;
import android.app.Activity;

import me.velrator.friendstime.R;
import app.core.RetryRunnable;

public final class DelayedCheckTask implements Runnable {
    public final CallbackDispatcher3 result;
    public final ResponseParser2 retry;
    public final int retryDelayMs;
    public final long startTime;
    public final String tag;
    public final Activity activity;
    public final QrRotateCallback rotateCallback;
    public final PersonRef contact;

    public DelayedCheckTask(int i, long j, Activity activity, QrRotateCallback qrRotateCallback, ResponseParser2 responseParser2, CallbackDispatcher3 callbackDispatcher3, PersonRef nudgeContact, String str) {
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
        try {
            z = NetworkStatus.isConnected();
        } catch (Throwable th) {
            z = false;
        }
        // A retry needs both a connection and a positive delay. Otherwise the caller receives the
        // network error text instead of a result.
        if (z && this.retryDelayMs > 0) {
            this.retry.schedule(this.contact.id, 0, 0, new RetryRunnable(this.retryDelayMs, this.startTime, this.activity, this.rotateCallback, this.retry, this.result, this.contact, this.tag));
        } else {
            String string = this.activity.getString(R.string.ftchat_net_err);
            string.getClass();
            this.result.invoke(string);
        }
    }
}
