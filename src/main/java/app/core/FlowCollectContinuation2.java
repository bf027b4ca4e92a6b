/*
 * Holds continuation state for RoomEventCollector.emit. On resume it stores the result, sets the
 * label's sign bit and calls emit again with a null value and itself, so emit can continue its
 * suspended state machine.
 */
package app.core;

public final class FlowCollectContinuation2 extends vv0 {
    public int label;
    public Object result;
    public final RoomEventCollector flow;
    public RoomEventCollector collector;
    public Object value;

    public FlowCollectContinuation2(RoomEventCollector flow, tv0 completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
