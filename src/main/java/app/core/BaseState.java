package app.core;

/**
 * Common base of the small immutable state values (RetryState ...) handed on as one type.
 */
public abstract class BaseState {
}
