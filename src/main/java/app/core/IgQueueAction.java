/*
 * Admin action for one queued post, run when invoke is called. It builds an action/id parameter
 * map from the post and passes it to the activity's runAction together with a follow-up task. Kind
 * 0 sends "ig_skip" with task variant 1; every other kind sends "ig_requeue" with variant 2. It
 * returns the unit value.
 */
package app.core;

import me.velrator.friendstime.AdminSysCheckActivity;

public final class IgQueueAction implements Action {
   public final int kind;
   public final AdminSysCheckActivity activity;
   public final Post2 item;

   public IgQueueAction(AdminSysCheckActivity activity, Post2 item, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      Post2 item = this.item;
      AdminSysCheckActivity activity = this.activity;
      KeyValuePair[] params;
      switch(kind) {
      case 0:
         params = new KeyValuePair[2];
         params[0] = new KeyValuePair("action", "ig_skip");
         // The id is sent as the decimal string of item.id.
         String id = String.valueOf(item.id);
         params[1] = new KeyValuePair("id", id);
         activity.runAction((java.util.Map) MapUtils.toMap(params), new AdminSysCheckTask(activity, 1));
         break;
      default:
         params = new KeyValuePair[2];
         params[0] = new KeyValuePair("action", "ig_requeue");
         String postId = String.valueOf(item.id);
         params[1] = new KeyValuePair("id", postId);
         activity.runAction((java.util.Map) MapUtils.toMap(params), new AdminSysCheckTask(activity, 2));
      }

      return unit;
   }
}
