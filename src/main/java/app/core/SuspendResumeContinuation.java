/*
 * Continuation state for a suspending PlaybackQueue operation. Resuming stores the result and
 * re-enters PlaybackQueue.resume with this object.
 */
package app.core;

public final class SuspendResumeContinuation extends InterceptingContinuation {

  public PlaybackQueue owner;

  public SuspendState continuation;

  public ValueCollector scope;

  public TaskHandle job;

  public Object result;

  public int label;

  public final PlaybackQueue outer;

  public SuspendResumeContinuation(PlaybackQueue queue, Continuation2 completion) {
    super(completion);
    outer = queue;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    result = obj;
    // The sign bit of label is set before re-entry and the lower bits stay as they were.
    label |= Integer.MIN_VALUE;
    // The caller sees either the resumed result or a suspension marker.
    return PlaybackQueue.resume(outer, null, this);
  }
}
