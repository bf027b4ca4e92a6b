/*
 * Coroutine continuation for room.m. On resume it stores the incoming result, flags itself and
 * re-enters m with itself. It passes the suspension marker straight through and wraps any other
 * value in a ResultBox.
 */
package app.core;

public final class RoomCallContinuation extends InterceptingContinuation {
   public io.livekit.android.room.a roomRef;
   public int label;
   public Object result;
   public int stateBits;
   public final io.livekit.android.room.a room;

   public RoomCallContinuation(io.livekit.android.room.a roomRef, InterceptingContinuation completion) {
      super(completion);
      this.room = roomRef;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // marks the continuation as resumed for the state machine in room.m
      this.stateBits |= 0x80000000;
      // Passing this continuation back lets m read the stored result and resume where it left off.
      Object value = this.room.m(0, this);
      if (value == CoroutineMarker.COROUTINE_SUSPENDED) {
         return value;
      }
      return new ResultBox(value);
   }
}
