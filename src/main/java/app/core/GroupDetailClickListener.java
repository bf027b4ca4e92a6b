/*
 * Click listener for GroupDetailActivity with two modes, picked by which constructor is used. Kind
 * 0 copies its text to the clipboard under the label group-link and shows a success banner. Kind 1
 * treats its text as a mode name: after animating the pressed view, "chat" opens
 * GroupPlainChatActivity, "reading" opens GroupReadingActivity, and any other mode opens
 * GroupExtrasActivity with the mode passed along. Each screen receives the group id and the group
 * name, or an empty string when the activity has no group state.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.GroupReadingActivity;

public final class GroupDetailClickListener implements View.OnClickListener {
   public final int kind;
   public final String text;
   public final GroupDetailActivity activity;

   /**
    * Navigation constructor: kind 1, with text being the mode name matched in onClick. The swapped
    * parameter order is what tells it apart from the clipboard constructor.
    */
   public GroupDetailClickListener(String text, GroupDetailActivity activity) {
      this.kind = 1;
      this.text = text;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
         int noValue = GroupDetailActivity.NO_VALUE;
         switch (this.kind) {
            case 0:
               // Any failure is swallowed here, including a null clipboard service failing the
               // getClass check. In that case no banner appears and the click has no visible
               // effect.
               try {
                  Object systemService = this.activity.getSystemService("clipboard");
                  systemService.getClass();
                  ClipboardManager clipboardManager = (ClipboardManager)systemService;

                  clipboardManager.setPrimaryClip(ClipData.newPlainText("group-link", this.text));
                  String string = this.activity.getString(2131953631);
                  string.getClass();
                  MessageBanner.showSuccess(this.activity, string);
               } catch (Throwable ignored) {
               }
               return;
            default:
               String mode = this.text;
               v.getClass();

               ViewEffects.animatePress(v);
               // The switch narrows by hashCode and then confirms with equals. A string whose hash
               // matches but whose text differs falls out of the switch and is treated as an
               // extras mode.
               switch (mode.hashCode()) {
                  case 3052376:
                     if (mode.equals("chat")) {
                        
                        int groupId = this.activity.groupId;
                        GroupBundle bundle = this.activity.groupState;
                        String groupName;
                        // With no group state the name is null here and is sent as an empty string
                        // in the intent.
                        if (bundle != null) {
                           groupName = bundle.group.name;
                        } else {
                           groupName = null;
                        }

                        // A failed launch shows an error banner instead of propagating the
                        // exception.
                        try {
                           Intent intent = new Intent(this.activity, GroupPlainChatActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName != null ? groupName : "");
                           
                           this.activity.startActivity(intent);
                        } catch (Exception e) {
                           String message = this.activity.getString(2131954408);
                           message.getClass();
                           MessageBanner.showError(this.activity, message);
                        }

                        return;
                     }
                     break;
                  case 1080413836:
                     if (mode.equals("reading")) {

                        int groupId = this.activity.groupId;
                        GroupBundle bundle = this.activity.groupState;
                        String groupName;
                        if (bundle != null) {
                           groupName = bundle.group.name;
                        } else {
                           groupName = null;
                        }

                        // Same launch as the chat case, but targeting the reading screen and with
                        // its own error message.
                        try {
                           this.activity.startActivity(
                              new Intent(
                                   this.activity, GroupReadingActivity.class
                              ).putExtra(
                                   "group_id", groupId
                              ).putExtra(
                                   "group_name", groupName != null ? groupName : ""
                              )
                           );
                        } catch (Exception e) {
                           String message = this.activity.getString(2131964612);
                           message.getClass();
                           MessageBanner.showError(this.activity, message);
                        }

                        return;
                     }
               }

               // Reached for every mode other than chat and reading, including strings that
               // matched a hash but failed equals.
               int groupId = this.activity.groupId;
               GroupBundle bundle = this.activity.groupState;
               String groupName;
               if (bundle != null) {
                  groupName = bundle.group.name;
               } else {
                  groupName = null;
               }

               // The mode string itself is forwarded, so GroupExtrasActivity decides what to show
               // from it.
               Intent intent = new Intent(this.activity, GroupExtrasActivity.class).putExtra("group_id", groupId).putExtra("group_name", groupName != null ? groupName : "").putExtra("mode", mode);
               
               this.activity.startActivity(intent);
                return;
         }
   }

   /**
    * Clipboard constructor: kind 0, with text being the link that is copied.
    */
   public GroupDetailClickListener(GroupDetailActivity activity, String text) {
      this.activity = activity;
      this.text = text; this.kind = 0;
   }
}
