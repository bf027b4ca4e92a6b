/*
 * Continuation frame for TransformCollector.emit. On resume it stores the result, sets the sign
 * bit of label and re-enters emit with itself.
 */
package app.core;

public final class EmitContinuation6 extends ContinuationBase {
    public final TransformCollector cycle;
    public Object routerResult;
    public int label;

    public EmitContinuation6(TransformCollector transformCollector, Continuation2 continuation) {
        super(continuation);
        this.cycle = transformCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.routerResult = obj;
        // The high bit marks this frame as resumed, so emit can tell a resumption from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.cycle.emit(null, this);
    }
}
