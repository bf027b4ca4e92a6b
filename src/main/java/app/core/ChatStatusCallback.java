package app.core;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.PqSendHelper;

/**
 * The answers of the plaintext consent dialog that ActionContinuation (mode 0) shows when a message
 * could not be sent end-to-end encrypted. Kind 1 (accept) sends the text in plaintext, marked as
 * confirmed by the user, and reports the outcome to onResult. Kind 0 (decline) reports code 0 with
 * the "not sent" text to onResult, as ChatActivity's own consent dialog does.
 */
public final class ChatStatusCallback implements Action {
    public final int kind;
    public final ChatActivity activity;
    public final int friendId;
    public final String text;
    public final ReplyOptions replyOptions;
    public final BaseMessageState state;
    public final ResultCallback4 onResult;

    public ChatStatusCallback(ChatActivity activity, int friendId, String text, ReplyOptions replyOptions, BaseMessageState state, ResultCallback4 onResult, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.friendId = friendId;
        this.text = text;
        this.replyOptions = replyOptions;
        this.state = state;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            ClearTextStatus status = (ClearTextStatus) this.state;
            PqSendHelper.sendPlaintext(this.activity.client, this.friendId, this.text, this.replyOptions, status.status, true, true, this.onResult);
        } else {
            this.onResult.invoke(0, this.activity.getString(2131962688));
        }
        return UnitValue.INSTANCE;
    }
}
