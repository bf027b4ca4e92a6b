package app.core;

/**
 * Key of an element of a ContextChain (CoroutineContext.Key): a marker, compared by identity or
 * by its own equals.
 */
public interface ContextKey {
}
