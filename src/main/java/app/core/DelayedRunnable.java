package app.core;

/**
 * Runs an Action when posted to a Handler. Kind 0 is the delayed fallback that LiveLocationResumeReceiver
 * posts (it finishes the broadcast if the resume has not yet done so); kind 1 hands the resume's
 * completion back to the main looper. Both run the action's invoke.
 */
public final class DelayedRunnable implements Runnable {
    public final Action action;
    public final int kind;

    public DelayedRunnable(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
