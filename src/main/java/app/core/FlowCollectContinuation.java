package app.core;

/**
 * Suspended state of DistinctCollector.emit. label and result carry the state across resumption.
 */
public final class FlowCollectContinuation extends InterceptingContinuation {
   public int label;
   public Object result;
   public final DistinctCollector flow;
   public DistinctCollector pendingFlow;

   public FlowCollectContinuation(DistinctCollector flow, SuspendContinuation completion) {
      super(completion);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // The result is stored before re-entering emit, so the resumed call can read it.
      this.result = result;
      // The sign bit marks this continuation as resumed for the re-entered emit call
      this.label |= Integer.MIN_VALUE;
      return this.flow.emit(null, this);
   }
}
