package app.core;

public final class ResumeContinuation4 extends InterceptingContinuation {
    public final SuspendingStateMachine owner;
    public int state;
    public Object result;
    public CountedSection pending;
    public Object value;

    public ResumeContinuation4(SuspendingStateMachine suspendingStateMachine, InterceptingContinuation interceptingContinuation) {
        super(interceptingContinuation);
        this.owner = suspendingStateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result and flags the call as resumed before re-entering the suspend function.
        this.result = obj;
        // Only the sign bit is set; the lower 31 bits of state keep their value for execute.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
