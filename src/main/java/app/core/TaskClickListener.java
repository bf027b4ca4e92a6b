/*
 * Handles a click on a task entry. actionType 0 opens ChatActivity for the task's chat and passes
 * item.msg as the jump message id. Any other value shows an options dialog whose action is a
 * UiActionTask2 built with the context and the task. The activity serves as the Context for both
 * the intent and the dialog.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import app.ui.FtUtils;

public final class TaskClickListener implements View.OnClickListener {
   public final int actionType;
   public final MerkAufgabenActivity activity;
   public final TaskItem item;

   public TaskClickListener(MerkAufgabenActivity activity, TaskItem item, int actionType) {
      this.actionType = actionType;
      this.activity = activity;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      int actionType = this.actionType;
      TaskItem item = this.item;
      switch(actionType) {
      case 0:
         actionType = MerkAufgabenActivity.defaultValue;
         Context context = this.activity;
         Intent intent = new Intent(context, ChatActivity.class);
         int groupId = item.group;
         String chatName = item.chatName;
         // A positive group id takes precedence: the intent then carries group_id and no user_id.
         // A group of 0 or below falls back to the peer as user_id.
         if (groupId > 0) {
            intent.putExtra("group_id", groupId);
         } else {
            intent.putExtra("user_id", item.peer);
         }

         // display_name is added only when chatName is not null or blank; otherwise the extra is
         // absent.
         if (!StringUtils.isNullOrBlank(chatName)) {
            intent.putExtra("display_name", chatName);
         }

         intent.putExtra("w32o_jump_message_id", item.msg);

         // A failed start, such as ActivityNotFoundException, is caught and shows an error banner
         // instead of crashing.
         try {
            context.startActivity(intent);
         } catch (Throwable e) {
            String errorMessage = context.getString(2131964518);
            errorMessage.getClass();
            MessageBanner.showError(context, errorMessage);
         }
         break;
      default:
         actionType = MerkAufgabenActivity.defaultValue;
         Context dialogContext = this.activity;
         String title = dialogContext.getString(2131964505);
         title.getClass();
         String message = dialogContext.getString(2131964506);
         message.getClass();
         // The same string resource is used for the title and the confirm label, so the dialog's
         // confirm button repeats the title text.
         String confirmLabel = dialogContext.getString(2131964505);
         confirmLabel.getClass();
         String negativeLabel = dialogContext.getString(2131964502);
         FtUtils.showOptionsDialog(dialogContext, title, message, confirmLabel, negativeLabel, null, true, false, null, new UiActionTask2(dialogContext, item, 16), 416);
      }

   }
}
