/*
 * A continuation that resumes owner.execute: it stores the resumed result, sets the sign bit of
 * flags, then calls execute with a null first argument and itself.
 */
package app.core;

public final class SuspendWrapper extends InterceptingContinuation {
  public SuspendOwner4 stateMachine;
  public BaseConnection channel;
  public LockHolder flow;
  public Object result;
  public int flags;
  public final SuspendOwner4 owner;

  public SuspendWrapper(SuspendOwner4 creator, InterceptingContinuation completion) {
    super(completion);
    this.owner = creator;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.flags |= Integer.MIN_VALUE;
    return this.owner.execute(null, this);
  }
}
