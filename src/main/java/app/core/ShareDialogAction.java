/*
 * Performs one of three steps for creating a group invite link, chosen by kind. Kind 0 shows a
 * dialog that summarises expiry and use limits and offers two buttons. Each button runs a copy of
 * this action with kind 1 or 2, which creates the link without or with approval. friendId, index
 * and flags are passed on as group id, hours and maximum uses.
 */
package app.core;

import android.app.Activity;

import me.velrator.friendstime.R;

import okhttp3.FormBody;
import kotlin.Unit;

public final class ShareDialogAction implements Action {
   public final Activity activity;
   public final AdminClient target;
   public final int friendId;
   public final String label;
   public final int index;
   public final int flags;
   /**
    * 0 shows the dialog, 1 creates a link without approval, and any other value creates one that
    * requires approval.
    */
   public final int kind;

   public ShareDialogAction(Activity activity, AdminClient target, int friendId, String label, int index, int flags, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.target = target;
      this.friendId = friendId;
      this.label = label;
      this.index = index;
      this.flags = flags;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            Activity a = this.activity;
            // When the activity is no longer alive, no dialog is shown but the call still returns
            // normally.
            if (AppUtils5.isActivityAlive(a)) {
               TaggedHolder dlg = DialogFactory.createDialog(
                  a, a.getString(2131965665), hoursText(this.index, a) + " · " + memberCountText(this.flags, a), true
               );
               String buttonText = a.getString(2131965655);
               // Each button's action copies every field and changes only kind.
               TaggedHolder.addButton(dlg, 2131231371, buttonText, false, null, a.getString(2131965656),
                  new ShareDialogAction(a, this.target, this.friendId, this.label, this.index, this.flags, 1), 12);
               buttonText = a.getString(2131965653);
               TaggedHolder.addButton(dlg, 2131231257, buttonText, false, null, a.getString(2131965654),
                  new ShareDialogAction(a, this.target, this.friendId, this.label, this.index, this.flags, 2), 12);
               dlg.showDialog();
            }

            return Unit.INSTANCE;
         }
         case 1:
            createInviteLink(this.activity, this.target, this.friendId, this.label, this.index, this.flags, false);
            return Unit.INSTANCE;
         default:
            createInviteLink(this.activity, this.target, this.friendId, this.label, this.index, this.flags, true);
            return Unit.INSTANCE;
      }
   }

   /** The validity of the new link: hours, or no expiry for 0 and less. */
   private static String hoursText(int hours, Activity activity) {
      return hours > 0 ? activity.getString(R.string.group_invite_link_hours, hours) : activity.getString(R.string.group_invite_link_no_expiry);
   }

   /** How many may join by the new link: a number, or unlimited for 0 and less. */
   private static String memberCountText(int maxUses, Activity activity) {
      return maxUses > 0 ? activity.getString(R.string.group_invite_link_max_uses, maxUses) : activity.getString(R.string.group_invite_link_unlimited);
   }

   /**
    * Creates an invite link of the group (api_group.php?action=create_invite_link). The answer
    * goes through JsonResponseHandler3 kind 3 to ShowResultCallback, which shows the new link's
    * actions or the error on the UI thread.
    */
   private static void createInviteLink(Activity activity, AdminClient api, int groupId, String groupName, int hours, int maxUses, boolean requiresApproval) {
      // Negative hours or uses are sent as "0", the same value the dialog presents as no expiry or
      // unlimited. For example, -5 becomes "0".
      FormBody body = new FormBody.Builder()
         .add("group_id", String.valueOf(groupId))
         .add("expires_hours", String.valueOf(Math.max(hours, 0)))
         .add("max_uses", String.valueOf(Math.max(maxUses, 0)))
         .add("requires_approval", requiresApproval ? "1" : "0")
         .build();
      api.sendRequest(AdminClient.buildUrl("create_invite_link"), body,
         new JsonResponseHandler3(api, new ShowResultCallback(activity, api, groupId, groupName), 3));
   }
}
