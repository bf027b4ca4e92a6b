/*
 * Ties a completer to a lifecycle. start adds this as an observer and complete removes it, so
 * onDestroy only reaches the completer between those two calls. onDestroy then calls the
 * completer's a with null.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleBinding implements LifecycleStarter {
    public final no2 completer;
    public final Lifecycle lifecycle;

    public LifecycleBinding(Lifecycle lifecycle, no2 job) {
        this.lifecycle = lifecycle;
        this.completer = job;
    }

    @Override // app.core.LifecycleStarter
    public final void complete() {
        this.lifecycle.removeObserver(this);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.completer.a(null);
    }

    @Override // app.core.LifecycleStarter
    public final void start() {
        this.lifecycle.addObserver(this);
    }
}
