package app.core;

import android.app.Activity;

/**
 * One class serves three actions chosen by kind. 0 shows a dialog; 1 and any other value create an
 * invite link, differing only in the final flag.
 */
public final class ShareDialogAction implements Action {
   public final Activity activity;
   public final AdminClient target;
   public final int friendId;
   public final String label;
   public final int index;
   public final int flags;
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
            // If the activity is gone, no dialog is shown, but the same result is returned.
            if (AppUtils5.isActivityAlive(a)) {
               // Each button re-creates this action with kind 1 or 2, carrying the same fields.
               TaggedHolder dlg = DialogFactory.createDialog(
                  a, a.getString(2131965665), AppUtils5.hoursText(this.index, a) + " · " + AppUtils5.memberCountText(this.flags, a), true
               );
               String buttonText = a.getString(2131965655);
               TaggedHolder.addButton(dlg, 2131231371, buttonText, false, null, a.getString(2131965656),
                  new ShareDialogAction(a, this.target, this.friendId, this.label, this.index, this.flags, 1), 12);
               buttonText = a.getString(2131965653);
               TaggedHolder.addButton(dlg, 2131231257, buttonText, false, null, a.getString(2131965654),
                  new ShareDialogAction(a, this.target, this.friendId, this.label, this.index, this.flags, 2), 12);
               dlg.showDialog();
            }

            return yb6.a;
         }
         case 1:
            AppUtils5.createInviteLink(this.activity, this.target, this.friendId, this.label, this.index, this.flags, false);
            return yb6.a;
         // Any kind other than 0 or 1 lands here.
         default:
            AppUtils5.createInviteLink(this.activity, this.target, this.friendId, this.label, this.index, this.flags, true);
            return yb6.a;
      }
   }
}
