package app.core;

/**
 * Adds nothing to SessionCallback.
 */
public interface SessionCallback3 extends SessionCallback {
}
