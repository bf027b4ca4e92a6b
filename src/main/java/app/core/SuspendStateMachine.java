package app.core;

/**
 * Continuation of SuspendOwner3's suspending execute call.
 */
public final class SuspendStateMachine extends vv0 {
  public SuspendOwner3 flow;

  public Object result;

  public int state;

  public final SuspendOwner3 owner;

  public SuspendStateMachine(SuspendOwner3 suspendOwner3, vv0 continuation) {
    super(continuation);
    this.owner = suspendOwner3;
  }

  /** Stores the resumed result, marks the call as resumed and re-enters the suspend function. */
  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.state |= Integer.MIN_VALUE;
    return this.owner.execute(this);
  }
}
