package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Every call returns the same shared process lifecycle (androidx ProcessLifecycleOwner), not a
 * lifecycle per owner.
 */
public final class AppLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle();
    }
}
