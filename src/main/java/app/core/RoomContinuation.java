/*
 * Saves the resumed result and a state label for one pending call of room.r. It then re-enters
 * room.r with itself as the continuation.
 */
package app.core;

// Continuation state for the suspending call room.r.
public final class RoomContinuation extends InterceptingContinuation {
   public io.livekit.android.room.a cachedRoom;
   public DeliveryMode continuationState;
   public Object result;
   public int label;
   public final io.livekit.android.room.a room;

   public RoomContinuation(io.livekit.android.room.a room, InterceptingContinuation completion) {
      super(completion);
      this.room = room;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.room.r(null, this);
   }
}
