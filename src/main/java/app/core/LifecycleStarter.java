/*
 * Lifecycle observer contract where only start must be implemented; onReady and complete default
 * to no-ops.
 */
package app.core;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface LifecycleStarter extends DefaultLifecycleObserver {
    default void onReady() {
    }

    default void complete() {
    }

    void start();
}
