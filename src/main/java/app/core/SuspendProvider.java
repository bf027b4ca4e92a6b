/*
 * Single method that returns an untyped value when given a Continuation2.
 */
package app.core;

public interface SuspendProvider {
    Object provide(Continuation2 coroutineContinuation2);
}
