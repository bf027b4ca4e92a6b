/*
 * Long-press listener for a chat message row: it hands the message it was built with to the
 * holder's action handler and always reports the long press as consumed. The mode is stored, but
 * every branch of the switch does the same thing, so the value passed in changes nothing here.
 */
package app.ui;

import android.view.View;
import app.core.ChatMessage3;

public final class ChatLongClickListener2 implements View.OnLongClickListener {
    public final int mode;
    /**
     * The holder's handler is read at press time, not at construction, so a handler assigned to
     * the holder later is the one that gets used.
     */
    public final MessageHolder holder;
    public final ChatMessage3 message;

    public ChatLongClickListener2(MessageHolder messageHolder, ChatMessage3 chatMessage, int i) {
        this.mode = i;
        this.holder = messageHolder;
        this.message = chatMessage;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChatMessage3 message = this.message;
        MessageHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                {
                    // With no handler on the holder, nothing runs, yet true is still returned, so
                    // the long press is swallowed rather than passed on to other listeners.
                    ChatActionHandler2 handler = holder.actionHandler;
                    if (handler != null) {
                        handler.invoke(message);
                    }
                    return true;
                }
            case 1:
                {
                    ChatActionHandler2 handler = holder.actionHandler;
                    if (handler != null) {
                        handler.invoke(message);
                    }
                    return true;
                }
            case 2:
                {
                    ChatActionHandler2 handler = holder.actionHandler;
                    if (handler != null) {
                        handler.invoke(message);
                    }
                    return true;
                }
            case 3:
                {
                    ChatActionHandler2 handler = holder.actionHandler;
                    if (handler != null) {
                        handler.invoke(message);
                    }
                    return true;
                }
            case 4:
                {
                    ChatActionHandler2 handler = holder.actionHandler;
                    if (handler != null) {
                        handler.invoke(message);
                    }
                    return true;
                }
            default:
                {
                    ChatActionHandler2 handler = holder.actionHandler;
                    if (handler != null) {
                        handler.invoke(message);
                    }
                    return true;
                }
        }
    }
}
