/*
 * Dialog cancel listener that, when the dialog is cancelled, restarts live location sharing for
 * the stored chat id on the chat activity, unless that activity is already gone.
 */
package app.core;

import android.content.DialogInterface;

import me.velrator.friendstime.ChatActivity;

public final class ChatCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final ChatActivity activity;
    public final int chatId;

    public ChatCancelListener(ChatActivity chatActivity, int chatId, int kind) {
        this.kind = kind;
        this.activity = chatActivity;
        this.chatId = chatId;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        int chatId = this.chatId;
        ChatActivity chatActivity = this.activity;
        // Both branches run the same steps, so the kind value does not change the outcome: any
        // kind restarts sharing with the second argument set to true.
        switch (kind) {
            case 0: {
                int none = ChatActivity.NONE;
                // The call is skipped once the activity is gone, so a cancel that arrives after
                // the screen has closed does nothing.
                if (!chatActivity.isActivityGone()) {
                    chatActivity.startLiveLocationShare(chatId, true);
                }
                break;
            }
            default: {
                int none = ChatActivity.NONE;
                if (!chatActivity.isActivityGone()) {
                    chatActivity.startLiveLocationShare(chatId, true);
                }
                break;
            }
        }
    }
}
