/*
 * Continuation for NetworkTask.sendQueueRun. It keeps the state saved across suspension and, when
 * resumed, re-enters sendQueueRun with itself as the continuation argument.
 */
package app.core;

import java.util.ArrayList;

public final class SuspendContinuation9 extends InterceptingContinuation {
   public NetworkTask savedTask;
   public AppHelpers3 savedParam;
   public ArrayList savedList;
   public Object result;
   public int label;
   public final NetworkTask task;

    public SuspendContinuation9(NetworkTask task, InterceptingContinuation completion) {
      super(completion);
      this.task = task;
   }

     @Override
    public final Object invokeSuspend(Object result) {
      this.result = result;
      // The label's high bit is set before re-entry; the lower bits keep the stored state.
      label |= Integer.MIN_VALUE;
      Object value = this.task.sendQueueRun(null, null, this);
      // The suspended marker is passed through unchanged; any other value is wrapped in a Result.
      return value == SuspendState.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
