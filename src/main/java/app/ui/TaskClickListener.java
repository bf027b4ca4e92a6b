/*
 * Click handler for an entry on the task screen, chosen by kind. Kind 0 opens ChatActivity for the
 * entry's ChatTarget. Any other kind shows a confirmation dialog carrying an ActionThunk for the
 * same target.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import app.core.StringUtils;

public final class TaskClickListener implements View.OnClickListener {
    public final int kind;
    public final MerkAufgabenActivity activity;
    public final ChatTarget target;

    public TaskClickListener(MerkAufgabenActivity merkAufgabenActivity, ChatTarget chatTarget, int kid) {
        this.kind = kid;
        this.activity = merkAufgabenActivity;
        this.target = chatTarget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ChatTarget chatTarget = this.target;
        switch (i) {
            case 0:
                int taskFlag = MerkAufgabenActivity.DEFAULT_FLAG;
                Context context2 = this.activity;
                Intent intent = new Intent(context2, ChatActivity.class);
                int groupId = chatTarget.groupId;
                String displayName = chatTarget.displayName;
                // groupId > 0 selects a group chat, otherwise the user id is sent, so exactly one
                // of group_id and user_id is set; for example groupId 0 and userId 7 give user_id
                // 7.
                if (groupId > 0) {
                    intent.putExtra("group_id", groupId);
                } else {
                    intent.putExtra("user_id", chatTarget.userId);
                }
                // Names that StringUtils.isBlank rejects are left out instead of being sent.
                if (!StringUtils.isBlank(displayName)) {
                    intent.putExtra("display_name", displayName);
                }
                // The jump message id is attached in every case, whatever its value.
                intent.putExtra("w32o_jump_message_id", chatTarget.jumpMessageId);
                try {
                    context2.startActivity(intent);
                    return;
                } catch (Throwable unused) {
                    // Any Throwable from startActivity, such as no matching activity, becomes a
                    // toast from a string resource instead of escaping the click.
                    String string = context2.getString(2131964406);
                    string.getClass();
                    ToastHelper.show(context2, string);
                    return;
                }
            default:
                int taskFlag2 = MerkAufgabenActivity.DEFAULT_FLAG;
                Context context3 = this.activity;
                String string2 = context3.getString(2131964393);
                string2.getClass();
                String string3 = context3.getString(2131964394);
                string3.getClass();
                String string4 = context3.getString(2131964393);
                string4.getClass();
                // The first and third text arguments read the same string resource; the dialog
                // receives an ActionThunk of kind 17 over the same activity and target.
                ConfirmDialog.show(context3, string2, string3, string4, context3.getString(2131964390), null, true, false, null, new ActionThunk(context3, chatTarget, 17), 416);
                return;
        }
    }
}
