package app.core;

/**
 * A worker loop run by DeferredTask4 kind 7: runStep() repeats while running is set; a step that
 * fails with IllegalStateException is reported to onError() and the loop goes on. Clearing
 * running ends it.
 */
public abstract class RetryingTask {
    public volatile boolean running;

    public abstract void runStep();

    public abstract void onError();
}
