/*
 * Holds the saved state of a suspended Analytics.execute call. On resume it stores the result and
 * re-enters execute, passing itself as the continuation.
 */
package app.core;

public final class PagesContinuation extends ContinuationBase {

    public StringHolder scope;
    public u85 pageRef;
    public AudioProcessingFlow target;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(final Object result) {

        this.result = result;
        // Setting the sign bit in label tells execute that it is being resumed, not started fresh.
        this.label |= Integer.MIN_VALUE;

        return Analytics.execute(null, null, this);

    }

    public PagesContinuation(final Continuation2 completion) {

        super(completion);

    }

}
