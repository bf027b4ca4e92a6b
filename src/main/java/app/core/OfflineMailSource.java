package app.core;

/**
 * Declares no members of its own; it only gives Continuation2 (the continuation type) a distinct name.
 */
public interface OfflineMailSource extends Continuation2 {}
