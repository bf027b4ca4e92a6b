/*
 * On resumption it stores the result, sets the sign bit of label and re-enters
 * AppUtils5.resumeCoroutine with itself, reporting itself as still suspended.
 */
package app.core;

public final class ResumeContinuation5 extends InterceptingContinuation {
   public Object result;
   public int label;

   public ResumeContinuation5(Continuation2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      AppUtils5.resumeCoroutine(this);
      return SuspendState.COROUTINE_SUSPENDED;
   }
}
