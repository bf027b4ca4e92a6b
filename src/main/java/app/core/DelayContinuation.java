/*
 * Continuation that stores the value it is resumed with and passes itself back into
 * SpeedMeter.recordBytes, so that method can carry on from the state held here.
 */
package app.core;

public final class DelayContinuation extends InterceptingContinuation {
    public SpeedMeter savedMeter;
    public Object result;
    public int label;
    public final SpeedMeter owner;

    public DelayContinuation(SpeedMeter speedMeter, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = speedMeter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set on label before re-entry, and its lower bits are kept.
        label |= Integer.MIN_VALUE;
        return owner.recordBytes(0L, this);
    }
}
