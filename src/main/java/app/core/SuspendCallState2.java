/*
 * Holds the state of a suspended RoomSessionB.load call: the saved fields keep values across a
 * suspension, and invokeSuspend stores the resumed result, sets the top bit of stateFlags and
 * calls worker.load again with this continuation.
 */
package app.core;

public final class SuspendCallState2 extends InterceptingContinuation {
    public Object savedArg;
    public Object savedResult;
    public String savedId;
    public String savedName;
    public Long savedTimeout;
    public Integer savedCount;
    public RoomSessionB currentWorker;
    public Object resultValue;
    public int stateFlags;
    public final RoomSessionB worker;

    public SuspendCallState2(RoomSessionB roomWorker, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.worker = roomWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.stateFlags |= Integer.MIN_VALUE;
        return this.worker.load(null, null, this);
    }
}
