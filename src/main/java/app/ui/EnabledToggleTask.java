/*
 * Callable that, unless its guard is cancelled and unless the action is released, forces the
 * action handle and then sets the enabled state on the target handle's value.
 */
package app.ui;

import java.util.concurrent.Callable;

public final class EnabledToggleTask implements Callable {
    public final LazyHandle action;
    public final LazyHandle target;
    public final CancelSignal guard;
    public final boolean enabled;

    public EnabledToggleTask(CancelSignal guard, LazyHandle action, LazyHandle target, boolean enabled){
    this.guard = guard;
    this.action = action;
    this.target = target;
    this.enabled = enabled;
    }

    @Override
    public final java.lang.Object call() {
        CancelSignal cancelSignal = this.guard;
        // A cancelled guard returns null and a released action returns VoidValue.INSTANCE, so the
        // two early exits stay distinct.
        if (cancelSignal.isCancelled()) {
            return null;
        }
        LazyHandle work = this.action;
        if (work.isReleased()) {
            return VoidValue.INSTANCE;
        }
        work.get();
        return this.target.get().setEnabled(this.enabled);
    }
}
