package app.core;

/**
 * Continuation für den suspendierenden Aufruf von {@code emit}.
 */
public final class EmitContinuation
        extends InterceptingContinuation {
    /**
     * Holds the value this continuation was resumed with.
     */
    public Object result;

    /**
     * The high bit marks a resumption. The lower bits hold the suspension state.
     */
    public int label;

    public final TransformCollector flow;

    public EmitContinuation(TransformCollector flow, Continuation2 continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object param) {
        // Stored before emit is re-entered with this continuation.
        this.result = param;
        // Kennzeichnet den Aufruf als Wiederaufnahme.
        this.label |= 0x80000000;
        return flow.emit(null, this);
    }
}
