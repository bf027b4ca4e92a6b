package app.core;

public final class TaskContinuation extends ContinuationBase {
    public Object arguments;
    public final DecodeRequest owner;
    public int label;

    public TaskContinuation(DecodeRequest owner, ContinuationBase continuation) {
        super(continuation);
        this.owner = owner;
    }

    // Stores the resumed value, flags the call as resumed and re-enters the suspending call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.arguments = obj;
        // Only the sign bit is ORed in. The lower bits of label, which identify the resume point,
        // are left intact.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
