/*
 * Adapts two BioLinksEditActivity actions to the no-argument Action interface. The variant picks
 * which one runs: 0 reloads the links, and any other value opens the edit dialog with a null entry
 * and index -1. Both paths return the shared UnitValue instance.
 */
package app.core;

import me.velrator.friendstime.BioLinksEditActivity;

public final class BioLinksEditCallback implements Action {
   public final BioLinksEditActivity activity;
   public final int variant;

   public BioLinksEditCallback(BioLinksEditActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         UnitValue unit = UnitValue.INSTANCE;
         BioLinksEditActivity activity = this.activity;
         int index = BioLinksEditActivity.DEFAULT_INDEX;
         activity.loadLinks();
         return unit;
      default:
         UnitValue done = UnitValue.INSTANCE;
         BioLinksEditActivity activityObj = this.activity;
         int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
         activityObj.showEditDialog(null, -1);
         return done;
      }
   }
}
