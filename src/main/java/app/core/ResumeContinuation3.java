/*
 * Continuation for the suspending DeviceStatus.process: resuming stores the result, sets the sign
 * bit of resumeState to mark a resumption, and calls process again with this continuation.
 */
package app.core;

public final class ResumeContinuation3 extends ContinuationBase {
    public int resumeState;
    public Object result;
    public ResultCallback4 flow;
    public StringHolder source;

    public ResumeContinuation3(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        return DeviceStatus.process(null, this);
    }
}
