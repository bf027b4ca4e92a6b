package app.core;

/**
 * A shared flow whose values can be emitted: emit suspends until the value is delivered,
 * tryEmit hands it over without suspending and reports whether it was taken.
 */
public interface MutableSharedFlowCompat {
    Object emit(Object value, Continuation2 continuation);

    boolean tryEmit(Object value);

    kotlinx.coroutines.flow.StateFlow getSubscriptionCount();

    void resetReplayCache();
}
