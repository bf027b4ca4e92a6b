/*
 * Adapter that implements two single-method callback interfaces with the same three values. As a
 * future resolver, attachCompleter passes source, executor, timeout and the completer to
 * Futures.d. As a listener event, invoke passes source, executor, timeout and the listener to
 * DefaultAnalyticsCollector.r. source and executor are stored as Object and cast differently on
 * each path. So they must be a PendingFuture and a ScheduledExecutorService for attachCompleter,
 * and an EventTime for invoke.
 */
package app.core;

public final class TimeoutResolver implements androidx.media3.common.util.ListenerSet.Event, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver {
    public final Object source;
    public final Object executor;
    public final long timeoutMillis;

    public TimeoutResolver(long timeoutMillis, Object source, Object executor) {
        this.source = source;
        this.executor = executor;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return androidx.camera.core.impl.utils.futures.Futures.d((PendingFuture) source, (java.util.concurrent.ScheduledExecutorService) executor, this.timeoutMillis, completer);
    }

    @Override
    public void invoke(Object listener) {
        long j = timeoutMillis;
        androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.r((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) source, executor, j, (androidx.media3.exoplayer.analytics.AnalyticsListener) listener);
    }
}
