/*
 * Wraps one admin change as a deferred action: invoking it calls setVerified on the captured
 * activity for the captured user, then returns the shared unit value.
 */
package app.core;

import me.velrator.friendstime.AdminUsersActivity;

public final class AdminToggleAction implements Action {
   public final int variant;
   public final AdminUsersActivity activity;
   public final int userId;
   public final boolean enabled;

   public AdminToggleAction(AdminUsersActivity activity, int userId, boolean enabled, int variant) {
      super();
      this.variant = variant;
      this.activity = activity;
      this.userId = userId;
      this.enabled = enabled;
   }

   @Override
   public Object invoke() {
      int variant = this.variant;
      UnitValue unit = UnitValue.INSTANCE;
      boolean enabled = this.enabled;
      int userId = this.userId;
      AdminUsersActivity activity = this.activity;
      // Variant 0 fixes the second setVerified argument to true and passes the captured flag as
      // the third. Any other variant passes the flag as the second and fixes the third to true.
      switch(variant) {
      case 0:
         int staticValue = AdminUsersActivity.zeroConstant;
         activity.setVerified(userId, true, enabled);
         break;
      default:
         int staticValueDefault = AdminUsersActivity.zeroConstant;
         activity.setVerified(userId, enabled, true);
      }

      return unit;
   }
}
