/*
 * Scheduled executor that wraps each task before handing it to a delegate
 * ScheduledExecutorService. One-shot Runnables and Callables become TaskFutures, and periodic
 * Runnables become RunnableTask2s. The wrapper is what gets scheduled. The delegate's
 * ScheduledFuture is paired with it in a TrackingScheduledFuture, which goes back to the caller.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TrackingScheduledExecutor extends DelegatingExecutorService implements ScheduledExecutorService {
    /**
     * Kept with the scheduled type so the schedule methods can call the delegate's scheduling API
     * directly.
     */
    public final ScheduledExecutorService delegate2;

    public TrackingScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate2 = delegate;
    }

    @Override 
    public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // Executors.callable turns the Runnable into a Callable that returns null, so both
        // one-shot overloads go through TaskFuture.
        TaskFuture task = new TaskFuture(Executors.callable(command, null));
        return new TrackingScheduledFuture(task, delegate2.schedule(task, delay, unit));
    }

    @Override 
    public ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        RunnableTask2 task = new RunnableTask2(command);
        return new TrackingScheduledFuture(task, delegate2.scheduleAtFixedRate(task, initialDelay, period, unit));
    }

    @Override 
    public ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        RunnableTask2 task = new RunnableTask2(command);
        return new TrackingScheduledFuture(task, delegate2.scheduleWithFixedDelay(task, initialDelay, delay, unit));
    }

    @Override 
    public ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        TaskFuture task = new TaskFuture(callable);
        return new TrackingScheduledFuture(task, delegate2.schedule(task, delay, unit));
    }
}
