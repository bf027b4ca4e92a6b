/*
 * Implements an Action for W5137RechteActivity in which action picks the effect: 0 closes the
 * activity, 1 advances to the next step, and any other value opens the app settings. Each branch
 * returns the unit value.
 */
package app.core;

import me.velrator.friendstime.W5137RechteActivity;

public final class RightsCallback implements Action {
   public final int action;
   public final W5137RechteActivity activity;

   public RightsCallback(W5137RechteActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int action = this.action;
      W5137RechteActivity activity = this.activity;
      switch (action) {
         case 0:
            activity.finish();
            return UnitValue.INSTANCE;
         case 1:
            // stepIndex is incremented before showCurrentStep, so the next step is what gets shown.
            activity.stepIndex++;
            activity.showCurrentStep();
            return UnitValue.INSTANCE;
         default:
            activity.openAppSettings();
            return UnitValue.INSTANCE;
      }
   }
}
