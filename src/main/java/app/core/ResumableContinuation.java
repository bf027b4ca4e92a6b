/*
 * Holds the resume state for ContinuationState3.execute. On resume it saves the incoming result,
 * sets the sign bit of label and calls execute again, passing itself as the continuation and null
 * for the other arguments.
 */
package app.core;

public final class ResumableContinuation extends InterceptingContinuation {
    public int label;
    public ImageRequest request;
    public Object result;
    public ResultHolder2 spilled1;
    public ResultHolder2 spilled2;
    public ResultHolder2 spilled3;
    public ResultHolder2 spilled4;
    public ContinuationState3 stateMachine;
    public Object tempModel;
    public Object tempState;
    public final ContinuationState3 this$0;

    public ResumableContinuation(ContinuationState3 continuationState3, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.this$0 = continuationState3;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the top bit, so the lower bits of label keep their
        // value.
        this.label |= Integer.MIN_VALUE;
        return ContinuationState3.execute(this.this$0, null, null, null, null, this);
    }
}
