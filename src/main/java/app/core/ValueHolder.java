package app.core;

/**
 * Adds one untyped accessor to BaseHolder; callers cast the result.
 */
public interface ValueHolder extends BaseHolder {
    Object getValue();
}
