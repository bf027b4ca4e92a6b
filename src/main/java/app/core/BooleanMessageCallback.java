package app.core;

/**
 * Gets the outcome of a request as (success, server message); JsonCallback 25 hands it the
 * "success" flag and "message" of the reply, or false and null when there was none.
 */
public interface BooleanMessageCallback extends ResultCallback4 {
}
