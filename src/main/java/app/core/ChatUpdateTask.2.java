package app.core;

import java.util.List;

import me.velrator.friendstime.ChatActivity;

public final class ChatUpdateTask implements Runnable {
    public final int mode;
    public final List messages;
    public final ChatActivity activity;
    public final long timestamp;

    public ChatUpdateTask(ChatActivity chatActivity, long l, List list, int n) {
        this.mode = n;
        this.activity = chatActivity;
        this.timestamp = l;
        this.messages = list;
    }

    @Override
    public final void run() {
        // All modes record timestamp as pendingMessageId and forward a non-empty list; only mode 1
        // also calls scheduleRefresh2.
        int mode = this.mode;
        List messages = this.messages;
        long timestamp = this.timestamp;
        ChatActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int none = ChatActivity.NONE;
                // Nothing happens once isActivityGone() is true.
                if (!activity.isActivityGone()) {
                    // pendingMessageId changes even when the message list is empty.
                    activity.pendingMessageId = timestamp;
                    if (!messages.isEmpty()) {
                        activity.handleChatActions(messages);
                    }
                }
                return;
            }
            case 1: {
                int none = ChatActivity.NONE;
                if (!activity.isActivityGone()) {
                    activity.pendingMessageId = timestamp;
                    if (!messages.isEmpty()) {
                        activity.handleChatActions(messages);
                    }
                    activity.scheduleRefresh2();
                }
                return;
            }
            default: {
                int none = ChatActivity.NONE;
                if (!activity.isActivityGone()) {
                    activity.pendingMessageId = timestamp;
                    if (!messages.isEmpty()) {
                        activity.handleChatActions(messages);
                    }
                }
                return;
            }
        }
    }
}
