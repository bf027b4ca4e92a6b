package app.core;

/**
 * Declares no members of its own; it only gives Continuation a distinct type.
 */
public interface OfflineMailSource extends Continuation {}
