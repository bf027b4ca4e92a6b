/*
 * A continuation that stores the resumed result, sets the highest bit of label and re-enters
 * owner.resumeM with itself. A return other than COROUTINE_SUSPENDED is wrapped in a ResultBox,
 * while the suspended marker is passed back unchanged.
 */
package app.core;

public final class ResumeContinuation2 extends ContinuationBase {
   public Object result;
   public int label;
   public final RoomSessionB owner;

   public ResumeContinuation2(RoomSessionB owner, ContinuationBase continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= 0x80000000;
      Object rc = owner.resumeM(null, this);
      if (rc != CoroutineState.COROUTINE_SUSPENDED) {
         return new ResultBox(rc);
      } else {
         return rc;
      }
   }
}
