package app.core;

/**
 * Every hook is a no-op, for callers that need LifecycleHooks without behaviour.
 */
public final class EmptyLifecycleListener implements LifecycleHooks {
    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
