/*
 * Action that reloads the admin settings screen when invoked and returns the shared UnitValue. All
 * three branches make the same loadSettings call, so the kind stored at construction does not
 * change what happens. Nothing else on the activity is touched.
 */
package app.core;

import me.velrator.friendstime.AdminSettingsActivity;

public final class SettingsRefresher implements Action {
   public final int kind;
   public final AdminSettingsActivity activity;

   public SettingsRefresher(AdminSettingsActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      UnitValue unit = UnitValue.INSTANCE;
      AdminSettingsActivity activity = this.activity;

      switch (kind) {
         case 0:
            activity.loadSettings();
            break;
         case 1:
            activity.loadSettings();
            break;
         default:
            activity.loadSettings();
            break;
      }
      return unit;
   }
}
