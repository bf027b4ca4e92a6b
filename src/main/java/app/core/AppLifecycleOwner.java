package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every call returns the same shared ProcessLifecycle instance, not a lifecycle per owner.
 */
public final class AppLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return ProcessLifecycle.instance;
    }
}
