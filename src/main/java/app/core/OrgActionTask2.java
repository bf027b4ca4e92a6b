/*
 * An Action that opens a stored link through the OrgActivity held by the holder's callback and
 * returns UnitValue.INSTANCE. Mode 0, mode 1 and the default branch all run the same steps, so the
 * mode stored at construction does not change the outcome.
 */
package app.core;


import app.ui.ActivityHolder;
import me.velrator.friendstime.OrgActivity;

public final class OrgActionTask2 implements Action {
   public final int mode;
   public final ActivityHolder holder;
   public final String link;

   public OrgActionTask2(ActivityHolder holder, String link, int mode) {
      this.mode = mode;
      this.holder = holder;
      this.link = link;
   }

   /**
    * holder.callback is read on each call, so the activity used is whatever the callback targets
    * at invoke time, not when the task was built.
    */
   public final Object invoke() {
      switch(this.mode) {
      case 0: {
         UnitValue unit = UnitValue.INSTANCE;
         ActivityHolder holder = this.holder;
         String link = this.link;
         ResponseCallback callback = holder.callback;
         // callback.target must be an OrgActivity, or the cast throws ClassCastException on
         // invoke.
         OrgActivity activity = (OrgActivity)callback.target;
         int emptyFlag = OrgActivity.EMPTY_FLAG;
         activity.openExternalLink(link);
         return unit;
      }
      case 1: {
         UnitValue unit = UnitValue.INSTANCE;
         ActivityHolder holder = this.holder;
         String link = this.link;
         ResponseCallback callback = holder.callback;
         OrgActivity activity = (OrgActivity)callback.target;
         int emptyFlag = OrgActivity.EMPTY_FLAG;
         activity.openExternalLink(link);
         return unit;
      }
      default: {
         UnitValue unit = UnitValue.INSTANCE;
         ActivityHolder holder = this.holder;
         String link = this.link;
         ResponseCallback callback = holder.callback;
         OrgActivity activity = (OrgActivity)callback.target;
         int emptyFlag = OrgActivity.EMPTY_FLAG;
         activity.openExternalLink(link);
         return unit;
      }
      }
   }
}
