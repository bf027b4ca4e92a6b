/*
 * Continuation used when RoomSessionB.invokeRemote suspends. On resumption it stores the incoming
 * result and calls invokeRemote again with null arguments and itself. It passes the suspended
 * marker straight back and wraps any other value in a Result.
 */
package app.core;

public final class FallResumeContinuation extends InterceptingContinuation {

  public final RoomSessionB owner;
  public Object savedState;
  public int resultFlags;
  public RemoteCaller savedCollector;
  public ResultHolder2 savedFlow;
  public Object savedResult;

  public FallResumeContinuation(RoomSessionB owner, InterceptingContinuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.savedResult = obj;
    // Fortsetzungs-Bit setzen und die unterbrochene Funktion mit dieser Fortsetzung erneut aufrufen.
    resultFlags |= Integer.MIN_VALUE;
    Object invoke = owner.invokeRemote(null, null, null, this);
    if (invoke == SuspendState.COROUTINE_SUSPENDED) {
      return invoke;
    }
    return new Result(invoke);
  }
}
