/*
 * Continuation that stores the value it resumes with, sets the top bit of stateFlags, and passes
 * itself back into collector.emit with a null value argument.
 */
package app.core;

public final class EmitContinuation7 extends InterceptingContinuation {
    public final TransformCollector collector;
    public Object result;
    public int stateFlags;

    public EmitContinuation7(TransformCollector transformCollector, Continuation2 coroutineContinuation2) {
        super(coroutineContinuation2);
        this.collector = transformCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateFlags |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
