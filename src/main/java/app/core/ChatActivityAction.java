package app.core;

import me.velrator.friendstime.ChatActivity;

/**
 * Answer (success, error text) of a pin or unpin request for a chat message (kind 1, the only kind
 * its callers create; pin tells which of the two was asked). Handled on the main thread: on success
 * the chat reloads its pinned messages so the pin bar shows the new state; on failure an error
 * banner shows the server's text.
 */
public final class ChatActivityAction implements ResultCallback4 {
    public final int kind;
    public final ChatActivity activity;
    public final boolean pin;

    public ChatActivityAction(int kind, ChatActivity activity, boolean pin) {
        this.kind = kind;
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public Object invoke(Object result, Object error) {
        final ChatActivity chat = this.activity;
        final boolean success = Boolean.TRUE.equals(result);
        final String message = error != null ? error.toString() : null;
        chat.mainHandler.post(() -> {
            if (chat.isActivityGone()) {
                return;
            }
            if (success) {
                chat.refreshPins();
            } else {
                MessageBanner.showError(chat, message != null && message.length() > 0 ? message : "?");
            }
        });
        return UnitValue.INSTANCE;
    }
}
