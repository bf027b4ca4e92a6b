/*
 * Holds the state of one paused MediaRestarter.restart call, so the call can resume with saved
 * values and the step in label.
 */
package app.core;

public final class SuspendWrapper2 extends InterceptingContinuation {
    public MediaRestarter savedRestarter;
    public Object savedValue;
    public Object savedState;
    public Object input;
    public int label;
    public final MediaRestarter owner;

    public SuspendWrapper2(MediaRestarter mediaRestarter, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = mediaRestarter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This stores the result delivered on resume, which restart reads back from this object.
        this.input = obj;
        // Setting the sign bit of label marks this as a resumed call, so restart continues from
        // the saved step instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.restart(this);
    }
}
