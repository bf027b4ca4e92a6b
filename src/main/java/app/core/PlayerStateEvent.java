/*
 * ListenerSet.Event that pairs a SimpleBasePlayer.State with a kind number. When the listener set
 * dispatches the event, invoke casts each listener to Player.Listener and passes it, together with
 * the stored state, to one of 28 static SimpleBasePlayer methods selected by kind. One instance
 * carries a single choice, so dispatching several kinds of change takes one event per kind.
 */
package app.core;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
   /**
    * Captured at construction and passed unchanged to every listener this event is invoked for.
    */
   public final SimpleBasePlayer.State state;

   /**
    * Selects the target method: 0 through 26 each have their own case, and 27 or any other value,
    * negative ones included, reaches the default.
    */
   public final int kind;

   public PlayerStateEvent(SimpleBasePlayer.State state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   /**
    * Called once per listener by ListenerSet; a listener that is not a Player.Listener makes the
    * cast throw ClassCastException before any method runs.
    */
   @Override
   public void invoke(Object listener) {
      // Each case returns right after its call, so exactly one method runs per invocation and no
      // case falls through to another.
      switch (kind) {
         case 0 -> {
            SimpleBasePlayer.I(this.state, (Player.Listener)listener);
            return;
         }
         case 1 -> {
            SimpleBasePlayer.n(this.state, (Player.Listener)listener);
            return;
         }
         case 2 -> {
            SimpleBasePlayer.c(this.state, (Player.Listener)listener);
            return;
         }
         case 3 -> {
            SimpleBasePlayer.W(this.state, (Player.Listener)listener);
            return;
         }
         case 4 -> {
            SimpleBasePlayer.e0(this.state, (Player.Listener)listener);
            return;
         }
         case 5 -> {
            SimpleBasePlayer.Q(this.state, (Player.Listener)listener);
            return;
         }
         case 6 -> {
            SimpleBasePlayer.A(this.state, (Player.Listener)listener);
            return;
         }
         case 7 -> {
            SimpleBasePlayer.X(this.state, (Player.Listener)listener);
            return;
         }
         case 8 -> {
            SimpleBasePlayer.m(this.state, (Player.Listener)listener);
            return;
         }
         case 9 -> {
            SimpleBasePlayer.Y(this.state, (Player.Listener)listener);
            return;
         }
         case 10 -> {
            SimpleBasePlayer.U(this.state, (Player.Listener)listener);
            return;
         }
         case 11 -> {
            SimpleBasePlayer.f0(this.state, (Player.Listener)listener);
            return;
         }
         case 12 -> {
            SimpleBasePlayer.f(this.state, (Player.Listener)listener);
            return;
         }
         case 13 -> {
            SimpleBasePlayer.d0(this.state, (Player.Listener)listener);
            return;
         }
         case 14 -> {
            SimpleBasePlayer.E(this.state, (Player.Listener)listener);
            return;
         }
         case 15 -> {
            SimpleBasePlayer.h0(this.state, (Player.Listener)listener);
            return;
         }
         case 16 -> {
            SimpleBasePlayer.G(this.state, (Player.Listener)listener);
            return;
         }
         case 17 -> {
            SimpleBasePlayer.i0(this.state, (Player.Listener)listener);
            return;
         }
         case 18 -> {
            SimpleBasePlayer.V(this.state, (Player.Listener)listener);
            return;
         }
         case 19 -> {
            SimpleBasePlayer.F(this.state, (Player.Listener)listener);
            return;
         }
         case 20 -> {
            SimpleBasePlayer.c0(this.state, (Player.Listener)listener);
            return;
         }
         case 21 -> {
            SimpleBasePlayer.j0(this.state, (Player.Listener)listener);
            return;
         }
         case 22 -> {
            SimpleBasePlayer.R(this.state, (Player.Listener)listener);
            return;
         }
         case 23 -> {
            SimpleBasePlayer.j(this.state, (Player.Listener)listener);
            return;
         }
         case 24 -> {
            SimpleBasePlayer.p(this.state, (Player.Listener)listener);
            return;
         }
         case 25 -> {
            SimpleBasePlayer.v(this.state, (Player.Listener)listener);
            return;
         }
         case 26 -> {
            SimpleBasePlayer.O(this.state, (Player.Listener)listener);
            return;
         }
         default -> {
            // The default needs no return because it is the last statement of the method.
            SimpleBasePlayer.L(this.state, (Player.Listener)listener);
         }
      }
   }
}
