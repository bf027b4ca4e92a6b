package app.core;

import me.velrator.friendstime.ChatActivity;

/**
 * Main-thread step of ChatResponseHandler's peer status replies: kind 1 is the peer's typing
 * state, kind 0 the online/last-seen text of the header.
 */
public final class ChatStatusUpdate implements Runnable {
    public final int kind;
    public final ChatActivity activity;
    public final boolean flag;
    public final String text;

    public ChatStatusUpdate(boolean isTyping, ChatActivity activity, String state, int kind) {
        this.kind = kind;
        this.flag = isTyping;
        this.activity = activity;
        this.text = state;
    }

    public ChatStatusUpdate(ChatActivity activity, String lastSeen, boolean isOnline) {
        this.kind = 0;
        this.activity = activity;
        this.text = lastSeen;
        this.flag = isOnline;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.activity.showPeerTyping(this.flag, this.text);
        } else {
            this.activity.showPeerStatus(this.text, this.flag);
        }
    }
}
