/*
 * Continuation for DecodeRequest.execute. Resuming stores the value in result, ORs
 * Integer.MIN_VALUE into resultState so it turns negative, and calls execute again with this same
 * object.
 */
package app.core;

public final class ContinuationImpl3 extends InterceptingContinuation {
    public Object first;
    public BooleanHolder holder;
    public final DecodeRequest this$0;
    public Object result;
    public int resultState;

    public ContinuationImpl3(DecodeRequest request, InterceptingContinuation continuation) {
        super(continuation);
        this.this$0 = request;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
