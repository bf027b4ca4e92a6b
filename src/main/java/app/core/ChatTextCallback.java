/*
 * Takes an (Integer, String) result and posts a ChatRunnable to the chat's main handler with that
 * id, that text, the held dialog and the text view. Mode 0 builds the runnable with kind 1, and
 * any other mode builds it with kind 0.
 */
package app.core;

import android.widget.TextView;

import me.velrator.friendstime.ChatActivity;

/** Adapter: (id, msg) -> Unit. */
public final class ChatTextCallback implements ResultCallback4 {
    public final int mode;
    public final ChatActivity chat;
    public final TaggedHolder dialog;
    public final TextView textView;

    public ChatTextCallback(ChatActivity chatActivity, TaggedHolder taggedHolder, TextView tv, int i) {
        this.mode = i;
        this.chat = chatActivity;
        this.dialog = taggedHolder;
        this.textView = tv;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts throw ClassCastException on other argument types, and a null first argument
        // fails when it is unboxed.
        int intValue = ((Integer) obj).intValue();
        String str = (String) obj2;
        switch (this.mode) {
            case 0:
                ChatActivity chat = this.chat;
                chat.mainHandler.post(new ChatRunnable(chat, intValue, this.dialog, this.textView, str, 1));
                return UnitValue.INSTANCE;
            default:
                ChatActivity chat2 = this.chat;
                chat2.mainHandler.post(new ChatRunnable(chat2, intValue, this.dialog, this.textView, str, 0));
                return UnitValue.INSTANCE;
        }
    }
}
