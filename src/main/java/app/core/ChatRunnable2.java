package app.core;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

/**
 * Shows the outcome of reporting a message (ChatActivityCallback kind 6) on the main thread: a
 * success banner, or an error banner with the server's or the local error text. Kind 0 is that
 * report result, the only kind its callers post.
 */
public final class ChatRunnable2 implements Runnable {
    public final boolean success;
    public final ChatActivity activity;
    public final String text;
    public final int kind;

    public ChatRunnable2(boolean success, ChatActivity activity, String text, int kind) {
        this.success = success;
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatActivity chat = this.activity;
        if (chat.isActivityGone()) {
            return;
        }
        if (this.success) {
            MessageBanner.showSuccess(chat, chat.getString(R.string.report_sent));
        } else {
            MessageBanner.showError(chat, this.text != null && this.text.length() > 0 ? this.text : "?");
        }
    }
}
