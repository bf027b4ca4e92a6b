/*
 * Acts as a result callback for FollowersListActivity that hands fetched follower data to the
 * activity's UI thread, tagged with a list index. Kind 0 takes only a list, and any other kind
 * also takes a cursor string as the second argument. Both return the unit value right after
 * scheduling, without waiting for the UI work.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.FollowersListActivity;

public final class FollowersUpdater implements ResultCallback4 {
   public final int kind;
   public final FollowersListActivity activity;
   public final int index;

   public FollowersUpdater(FollowersListActivity activity, int index, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.index = index;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int i = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      switch (i) {
         case 0:
            List list = (List)p1;
            FollowersListActivity host = this.activity;
            // p1 is cast to List without a check, so a non-list argument throws
            // ClassCastException.
            host.runOnUiThread(new UiTaskRunnable3(this.index, host, list, 5));
            return unit;
         default:
            List newList = (List)p1;
            String cursor = (String)p2;
            FollowersListActivity host2 = this.activity;
            host2.runOnUiThread(new UiTaskRunner(this.index, host2, newList, cursor, 16));
            return unit;
      }
   }
}
