/*
 * A ScopedJob that passes its two constructor arguments straight to ScopedJob and returns false
 * from handlesException for every throwable.
 */
package app.core;

public final class NoCancelChild extends ScopedJob {
    @Override
    public final boolean handlesException(Throwable th) {
        return false;
    }

    public NoCancelChild(Continuation2 coroutineContinuation2, ContextChain contextChain) {
        super(coroutineContinuation2, contextChain);
    }
}
