package app.core;

/**
 * One untyped accessor (a state flow's current value); callers cast the result.
 */
public interface ValueHolder {
    Object getValue();
}
