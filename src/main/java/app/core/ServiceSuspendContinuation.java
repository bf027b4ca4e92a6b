/*
 * Continuation for MediaRestarter.restart. Resuming stores the value in result, ORs
 * Integer.MIN_VALUE into resultState so it turns negative, and calls restart again with the owning
 * MediaRestarter and this object.
 */
package app.core;

public final class ServiceSuspendContinuation extends InterceptingContinuation {
    public MediaRestarter first;
    public final MediaRestarter this$0;
    public Object result;
    public int resultState;
    public MediaRestarter second;

    public ServiceSuspendContinuation(MediaRestarter channel, InterceptingContinuation continuation) {
        super(continuation);
        this.this$0 = channel;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return MediaRestarter.restart(this.this$0, this);
    }
}
