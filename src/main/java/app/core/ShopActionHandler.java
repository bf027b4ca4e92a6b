/*
 * Adapts a two-argument result callback from the shop management screen into a task run on the
 * activity. The kind set at construction decides how the arguments are read and which task is
 * built. Kind 0 yields ActionTask2, and any other kind yields FlagMessageTask.
 */
package app.core;

import me.velrator.friendstime.ShopManageActivity;

public final class ShopActionHandler implements ResultCallback4 {
   public final int kind;
   public final ShopManageActivity activity;
   public final LoadingIndicator listener;

   public ShopActionHandler(ShopManageActivity activity, LoadingIndicator listener, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.listener = listener;
   }

   // posts the result back to the activity's main thread handler
   @Override
   public final Object invoke(Object first, Object second) {
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      switch (kind) {
      case 0: {
         // Kind 0 expects an Integer and a String. Other argument types throw ClassCastException.
         Integer value = (Integer) first;
         String message = (String) second;
         ShopManageActivity activity = this.activity;
         activity.getMainHandler().post(new ActionTask2(this.listener, value, activity, message, 0));
         return unit;
      }
      default: {
         // Other kinds unbox the first argument as Boolean, so a null there throws
         // NullPointerException.
         boolean enabled = (Boolean) first;
         String message = (String) second;
         ShopManageActivity activity = this.activity;
         activity.getMainHandler().post(new FlagMessageTask(this.listener, enabled, activity, message, 9));
         return unit;
      }
      }
   }
}
