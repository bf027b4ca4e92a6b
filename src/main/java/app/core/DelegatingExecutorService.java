/*
 * Wraps an ExecutorService so that execution and lifecycle calls go to the delegate. Task creation
 * goes through ea6, so submit can return its futures as c03. close follows a shut-down-and-wait
 * pattern and leaves the common ForkJoin pool alone.
 */
package app.core;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractExecutorService implements f03, AutoCloseable {
    public final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService delegate) {
        this.delegate = Objects.requireNonNull(delegate);
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    @Override
    public final Future submit(Runnable task) {
        // AbstractExecutorService builds the future through newTaskFor, so these casts depend on
        // ea6 instances also being c03.
        return (c03) super.submit(task);
    }

    @Override
    public final Future submit(Runnable task, Object result) {
        return (c03) super.submit(task, result);
    }

    @Override
    public final Future submit(Callable task) {
        return (c03) super.submit(task);
    }

    /**
     * Same as submit(Callable), but typed as c03 for callers.
     */
    public final c03 a(Callable task) {
        return (c03) super.submit(task);
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        // Wraps the runnable as a callable returning value, so Runnable and Callable tasks share
        // one future type.
        return new ea6(Executors.callable(runnable, value));
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new ea6(callable);
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final String toString() {
        return super.toString() + "[" + this.delegate + "]";
    }

    @Override
    public final void close() {
        // The common pool is never shut down, so close on a wrapper around it returns at once.
        if (this.delegate == (ExecutorService) ForkJoinPool.commonPool()) {
            return;
        }
        boolean topLevelTerminated = isTerminated();
        if (!topLevelTerminated) {
            boolean wasInterrupted = false;
            // shutdown stops new tasks, while queued and running ones may finish.
            shutdown();
            while (!topLevelTerminated) {
                try {
                    // The wait repeats in one-day slices until termination, so close blocks for as
                    // long as tasks run.
                    topLevelTerminated = awaitTermination(1L, TimeUnit.DAYS);
                } catch (InterruptedException e) {
                    if (!wasInterrupted) {
                        // Only the first interrupt escalates to shutdownNow; later interrupts just
                        // keep waiting.
                        shutdownNow();
                        wasInterrupted = true;
                    }
                }
            }
            if (wasInterrupted) {
                // The interrupt swallowed while waiting is restored for the caller once
                // termination is reached.
                Thread.currentThread().interrupt();
            }
        }
    }
}
