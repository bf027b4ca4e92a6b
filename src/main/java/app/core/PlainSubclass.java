package app.core;

/**
 * Adds nothing to LockFreeTaskQueue and behaves exactly like its base class.
 */
public final class PlainSubclass extends LockFreeTaskQueue {
}
