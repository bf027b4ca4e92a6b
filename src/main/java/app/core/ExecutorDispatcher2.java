/*
 * Adapts a plain Executor to the dispatcher and delay interfaces. Blocks run on the executor, and
 * delayed work is scheduled on it when it is a ScheduledExecutorService. Whatever it rejects first
 * cancels the Job found in the caller's context under DialogHelper.jobKey and then goes to a
 * fallback. Delays on executors that cannot schedule go to DelayDefaults.defaultDelay. close shuts
 * the executor down only when it is an ExecutorService, and two instances are equal exactly when
 * they wrap the same executor object.
 */
package app.core;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import ft.DialogHelper;

public final class ExecutorDispatcher2 extends ExecutorDispatcher implements ItemSource {
    public final Executor executor;

    public ExecutorDispatcher2(Executor executor) {
        super();
        this.executor = executor;
        // Having the pool remove cancelled tasks from its queue right away keeps cancelled delays
        // from piling up there until their time would have come.
        var pool = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor)executor : null;
        if (pool != null) {
            pool.setRemoveOnCancelPolicy(true);
        }

    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }

    @Override
    public void close() {
        Executor current = this.executor;
        var service = current instanceof ExecutorService ? (ExecutorService)current : null;
        // A plain Executor has no lifecycle, so close does nothing for it.
        if (service != null) {
            service.shutdown();
        }

    }

    @Override
    public Disposable openStream(long timeMillis, TimeoutCoroutine block, ContextChain context) {
        Executor current = this.executor;
        // Only a scheduling executor can run the block after timeMillis; for any other executor,
        // future stays null and the default delay takes the request.
        var scheduler = current instanceof ScheduledExecutorService ? (ScheduledExecutorService)current : null;
        ScheduledFuture future = null;
        if (scheduler != null) {
            try {
                future = scheduler.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobHandle job = (JobHandle) context.get(DialogHelper.jobKey);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }

        // The scheduled future is wrapped as the Disposable the caller gets back; without a future
        // the default delay's own handle is returned.
        return future != null ? new DisposableFutureHandle(future) : DelayDefaults.defaultDelay.openStream(timeMillis, block, context);
    }

    @Override
    public void deliver(long timeMillis, Continuation2 continuation) {
        Executor current = this.executor;
        var scheduler = current instanceof ScheduledExecutorService ? (ScheduledExecutorService)current : null;
        ScheduledFuture future = null;
        if (scheduler != null) {
            // The continuation is wrapped together with this dispatcher into a task the scheduler
            // can run when the delay ends.
            DispatchTask5 task = new DispatchTask5(this, continuation, 5);
            ContextChain context = continuation.context;
            try {
                future = scheduler.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobHandle job = (JobHandle) context.get(DialogHelper.jobKey);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }

        if (future != null) {
            // The future is handed to CancelOnCancel and registered with the continuation's
            // cancellation, so the two stay linked.
            continuation.invokeOnCancellation(new CancelOnCancel(0, future));
        } else {
            DelayDefaults.defaultDelay.deliver(timeMillis, continuation);
        }

    }

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        try {
            // On rejection the job in the context is cancelled first, and the block is then still
            // handed on rather than dropped.
            this.executor.execute(block);
        } catch (RejectedExecutionException e) {
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            JobHandle job = (JobHandle) context.get(DialogHelper.jobKey);
            if (job != null) {
                job.cancel(cancellation);
            }
            SchedulerDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
            // Rejected work falls back to the shared IO dispatcher.
            SharedIoDispatcher.INSTANCE.dispatch(context, block);
        }

    }

    @Override
    public boolean equals(Object other) {
        boolean same;
        // Executors are compared by reference, which matches identityHashCode in hashCode, so two
        // wrappers around one executor are equal and hash alike.
        if (other instanceof ExecutorDispatcher2 && ((ExecutorDispatcher2)other).executor == this.executor) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public String toString() {
        return this.executor.toString();
    }
}
