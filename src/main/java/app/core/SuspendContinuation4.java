/*
 * Continuation that holds the resume state for PeerConnectionHolder.execute, which is passed this
 * object so it can read result and label.
 */
package app.core;

public final class SuspendContinuation4 extends InterceptingContinuation {
   public int label;
   public Object result;
   public final PeerConnectionHolder coroutine;

   public SuspendContinuation4(PeerConnectionHolder callback, InterceptingContinuation completion) {
      super(completion);
      this.coroutine = callback;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before re-entering execute, which can test it to tell a
      // resumption from a first call.
      this.label |= Integer.MIN_VALUE;
      return this.coroutine.execute(this);
   }
}
