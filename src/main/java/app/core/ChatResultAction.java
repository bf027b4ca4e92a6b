package app.core;

import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Collections;

import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.R;

/**
 * Applies the answer of a plain group chat request on the main thread; GroupChatSendAction posts
 * it through UiTaskRunnable4 kind 22, which runs it only while the screen is alive. Kind 11 is a
 * page of older messages (ChatPageState), kind 12 the message just sent (ChatMessage2). A null
 * result means the request failed and error holds the server's text, if any. Answers that belong
 * to an older request generation (seq no longer requestSeq) only release the busy flags.
 */
public final class ChatResultAction implements Action {
    public final GroupPlainChatActivity activity;
    public final int seq;
    public final Object result;
    public final String error;
    public final int kind;

    public ChatResultAction(GroupPlainChatActivity activity, int seq, Object result, String error, int kind) {
        this.activity = activity;
        this.seq = seq;
        this.result = result;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        GroupPlainChatActivity activity = this.activity;
        GroupChatAdapter adapter = activity.adapter;
        if (kind == 11) {
            // Older page: the load flag is released first, so the header row can be tapped again.
            activity.loadingOlder = false;
            if (seq != activity.requestSeq) {
                return UnitValue.INSTANCE;
            }
            ChatPageState page = (ChatPageState) result;
            if (page == null) {
                if (adapter.hasHeader) {
                    adapter.notifyItemChanged(0);
                }
                MessageBanner.showWarning(activity, textOr(R.string.group_chat_load_failed));
                return UnitValue.INSTANCE;
            }
            activity.hasMore = page.hasMore;
            // The oldest loaded id only moves back in time, so the next page starts before it.
            if (page.oldestId > 0 && (activity.oldestMessageId <= 0 || page.oldestId < activity.oldestMessageId)) {
                activity.oldestMessageId = page.oldestId;
            }
            // A non-null reset sets the header from hasMore and keeps the older rows untrimmed.
            adapter.addMessages(page.messages, Boolean.valueOf(page.hasMore));
            activity.refreshState();
            return UnitValue.INSTANCE;
        }
        // Sent message: the send button is released whatever the outcome; it stays off while the
        // input itself is off (input disabled or access denied), as updateInputState sets it.
        activity.sending = false;
        EditText input = activity.input;
        ImageButton send = activity.send;
        boolean canSend = input.isEnabled() && !activity.accessDenied;
        send.setEnabled(canSend);
        send.setAlpha(canSend ? 1f : .5f);
        if (seq != activity.requestSeq) {
            return UnitValue.INSTANCE;
        }
        ChatMessage2 message = (ChatMessage2) result;
        if (message == null) {
            // The typed text stays in the field so it can be sent again.
            MessageBanner.showWarning(activity, textOr(R.string.dm_message_retry));
            return UnitValue.INSTANCE;
        }
        input.setText("");
        if (message.id > activity.lastMessageId) {
            activity.lastMessageId = message.id;
        }
        adapter.addMessages(Collections.singletonList(message), null);
        activity.refreshState();
        activity.scrollToBottom();
        return UnitValue.INSTANCE;
    }

    private String textOr(int fallbackRes) {
        return error != null && !error.trim().isEmpty() ? error : activity.getString(fallbackRes);
    }
}
