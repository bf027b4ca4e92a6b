/*
 * Declares three operations: try to resume with a value, complete a resume against a continuation,
 * or try to cancel with a Throwable.
 */
package app.core;

public interface CancellableResumer {
    Object completeResume(Continuation2 continuation, Object obj);

    Object tryResume(Object obj);

    boolean tryCancel(Throwable th);
}
