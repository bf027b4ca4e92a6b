package app.core;

/**
 * A flow collector: emit is called for each value, suspending through the continuation.
 */
public interface ValueCollector {
    Object emit(Object value, Continuation2 continuation);
}
