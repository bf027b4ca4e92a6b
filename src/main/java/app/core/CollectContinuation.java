/*
 * Holds the suspended state of one FlowOperator.collect call; resuming stores the value, sets the
 * sign bit of label and re-enters collect with this object.
 */
package app.core;

public final class CollectContinuation extends InterceptingContinuation {
  public Collector collector;
  public Object result;
  public int label;
  public final FlowOperator flow;

  public CollectContinuation(FlowOperator flowOperator, Continuation2 coroutineContinuation) {
    super(coroutineContinuation);
    this.flow = flowOperator;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return this.flow.collect(null, this);
  }
}
