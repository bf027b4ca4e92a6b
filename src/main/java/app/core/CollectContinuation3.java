package app.core;

public final class CollectContinuation3 extends InterceptingContinuation {
    public Object result;
    public int label;
    public FlowOperator2 collector;
    public FlowSink sink;
    public Throwable error;
    public long startTime;
    public final FlowOperator2 source;

    public CollectContinuation3(FlowOperator2 copyable, Continuation2 b) {
        super(b);
        this.source = copyable;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call so collect continues from its saved state
        this.label |= 0x80000000;
        return this.source.collect(null, this);
    }
}
