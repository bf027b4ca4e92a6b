/*
 * Callback that reloads the pokes list of a PokesActivity and returns UnitValue.INSTANCE as its
 * result.
 */
package app.core;

import me.velrator.friendstime.PokesActivity;

public final class PokesRefreshAction implements Action {
   public final int mode;
   public final PokesActivity activity;

   public PokesRefreshAction(PokesActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      PokesActivity activity = this.activity;
      // Each mode, and any unknown one through default, runs the same loadPokes call, so the mode
      // chosen at construction does not change behaviour.
      switch (this.mode) {
         case 0:
            int defaultValue = PokesActivity.DEFAULT_VALUE;
            activity.loadPokes();
            UnitValue unit = UnitValue.INSTANCE;
            return unit;
         case 1:
            int defaultValue2 = PokesActivity.DEFAULT_VALUE;
            activity.loadPokes();
            UnitValue unit2 = UnitValue.INSTANCE;
            return unit2;
         default:
            int defaultValue3 = PokesActivity.DEFAULT_VALUE;
            activity.loadPokes();
            UnitValue unit3 = UnitValue.INSTANCE;
            return unit3;
      }
   }
}
