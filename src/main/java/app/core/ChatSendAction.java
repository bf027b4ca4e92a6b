/*
 * Wraps one attachment send as a deferred action: invoke reads the chat activity's client, userId
 * and groupId at call time and passes them, with the stored file, name, MIME type, caption, flag,
 * reply id and callback, to sendAttachment, then returns the unit value.
 */
package app.core;

import java.io.File;

import me.velrator.friendstime.ChatActivity;

public final class ChatSendAction implements Action {
    public final ChatActivity activity;
    public final File file;
    public final String fileName;
    public final String mimeType;
    public final String caption;
    public final boolean flag;
    public final String replyId;
    public final ChatPostAction callback;

    public ChatSendAction(ChatActivity activity, File file, String fileName, String mimeType, String caption, boolean flag, String replyId, ChatPostAction callback) {
        this.activity = activity;
        this.file = file;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.caption = caption;
        this.flag = flag;
        this.replyId = replyId;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ChatActivity chatActivity = this.activity;
        MessageApi chatClient = chatActivity.client;
        // A client not yet set on the activity raises the uninitialized-property error before
        // anything is sent.
        if (chatClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("client");
            throw null;
        }
        int userId = chatActivity.userId;
        int groupId = chatActivity.groupId;
        chatClient.sendAttachment(userId, this.file, this.fileName, this.mimeType, this.caption, this.flag, groupId, this.replyId, this.callback);
        return UnitValue.INSTANCE;
    }
}
