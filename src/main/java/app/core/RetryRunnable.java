/*
 * Runnable that holds every argument of AppUtils6.checkSelfView and, when run, calls it again with
 * the attempt number raised by one. A chain of these runnables therefore counts attempts upward
 * from the first value. The counters, actions, handler, track and sink are passed by reference, so
 * each attempt shares the same pendingCount and counter objects.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

public final class RetryRunnable implements Runnable {
    public final int mode;
    public final int attempt;
    public final Action primaryAction;
    public final Action retryAction;
    public final AtomicInteger pendingCount;
    public final String tag;
    public final Action readyAction;
    public final SerializableInt counter;
    public final Action errorAction;
    public final Action finishAction;
    public final Handler handler;
    public final RemoteVideoTrack track;
    public final FrameSink sink;

    public RetryRunnable(int attempt, Action primaryAction, Action retryAction, AtomicInteger pendingCount, String tag, Action readyAction, SerializableInt counter, Action errorAction, Action finishAction, Handler handler, RemoteVideoTrack track, FrameSink sink, int mode) {
        this.mode = mode;
        this.attempt = attempt;
        this.primaryAction = primaryAction;
        this.retryAction = retryAction;
        this.pendingCount = pendingCount;
        this.tag = tag;
        this.readyAction = readyAction;
        this.counter = counter;
        this.errorAction = errorAction;
        this.finishAction = finishAction;
        this.handler = handler;
        this.track = track;
        this.sink = sink;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int attempt = this.attempt;
        // Both branches make the identical call, so mode does not change what a run does.
        switch (mode) {
            case 0:
                // attempt + 1 is what advances the count. An instance built with attempt 2 runs
                // the check as attempt 3.
                AppUtils6.checkSelfView(this.primaryAction, this.retryAction, this.pendingCount, this.tag, this.readyAction, this.counter, this.errorAction, this.finishAction, this.handler, this.track, this.sink, attempt + 1);
                return;
            default:
                AppUtils6.checkSelfView(this.primaryAction, this.retryAction, this.pendingCount, this.tag, this.readyAction, this.counter, this.errorAction, this.finishAction, this.handler, this.track, this.sink, attempt + 1);
                return;
        }
    }
}
