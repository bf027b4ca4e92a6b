/*
 * Resumes a suspended DistinctCollector.emit. It stores the result, sets label's sign bit, and
 * calls emit again with this continuation.
 */
package app.core;

public final class EmitContinuation3 extends InterceptingContinuation {
    public Object result;
    public int label;
    public final DistinctCollector owner;

    public EmitContinuation3(DistinctCollector distinctCollector, Continuation2 CoroutineContinuation3) {
        super(CoroutineContinuation3);
        this.owner = distinctCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
