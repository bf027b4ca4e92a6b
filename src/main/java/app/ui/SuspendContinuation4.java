/*
 * Continuation state for a suspending step. invokeSuspend saves the result, sets the sign bit of
 * label to flag a resumption, and re-enters ResourceUtils.resume with this continuation so the
 * step continues where it left off.
 */
package app.ui;
import app.core.SuspendStep;
import app.core.ContinuationBase;

public final class SuspendContinuation4 extends ContinuationBase {
    public int label;
    public ChatOwner owner;
    public ChatFlow owner1;
    public boolean owner2;
    public ChatStore owner3;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object objResume = ResourceUtils.resume(null, null, false, this);
        return objResume;
    }

    public SuspendContinuation4(SuspendStep continuation) {
        super(continuation);
    }
}
