/*
 * Continuation that re-enters SuspendOwner.process when resumed, passing itself as the only
 * non-null argument.
 */
package app.core;

public final class SuspendContinuation5 extends InterceptingContinuation {
    public int labelBits;
    public final SuspendOwner source;
    public Object resultValue;
    public String tagName;
    public StringHolder valueRef;
    public Object tempValue;
    public SuspendOwner state;
    public ValueCollector collector;

    public SuspendContinuation5(SuspendOwner source, InterceptingContinuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        // Sets the sign bit of labelBits and keeps the lower bits as they are before process is
        // called.
        labelBits |= Integer.MIN_VALUE;
        
        return source.process(null, null, null, null, this);
    }
}
