/*
 * Long-press handler for chat rows that forwards the pressed message to the adapter's onSwipeReply
 * handler when one is set. The kind given at construction selects a switch branch, but every
 * branch, default included, makes the same call. The press is always reported as handled.
 */
package app.core;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    /**
     * The adapter field is read at press time, so a handler assigned to onSwipeReply after this
     * listener was built is still used.
     */
    public final ChatAdapter holder;
    public final ChatMessage3 item;

    public LongClickListener(ChatAdapter chatAdapter, ChatMessage3 chatMessage3, int kind) { this.kind = kind; this.holder = chatAdapter; this.item = chatMessage3; }

    /**
     * Returns true even when onSwipeReply is null, so the view treats the long press as consumed
     * either way.
     */
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                ChatActivityHandler chatActivityHandler = this.holder.onSwipeReply;
                if (chatActivityHandler != null) {
                    chatActivityHandler.invoke(this.item);
                    return true;
                }
                return true;
            case 1:
                ChatActivityHandler chatActivityHandler2 = this.holder.onSwipeReply;
                if (chatActivityHandler2 != null) {
                    chatActivityHandler2.invoke(this.item);
                    return true;
                }
                return true;
            case 2:
                ChatActivityHandler chatActivityHandler3 = this.holder.onSwipeReply;
                if (chatActivityHandler3 != null) {
                    chatActivityHandler3.invoke(this.item);
                    return true;
                }
                return true;
            case 3:
                ChatActivityHandler chatActivityHandler4 = this.holder.onSwipeReply;
                if (chatActivityHandler4 != null) {
                    chatActivityHandler4.invoke(this.item);
                    return true;
                }
                return true;
            case 4:
                ChatActivityHandler chatActivityHandler5 = this.holder.onSwipeReply;
                if (chatActivityHandler5 != null) {
                    chatActivityHandler5.invoke(this.item);
                    return true;
                }
                return true;
            default:
                ChatActivityHandler chatActivityHandler6 = this.holder.onSwipeReply;
                if (chatActivityHandler6 != null) {
                    chatActivityHandler6.invoke(this.item);
                    return true;
                }
                return true;
        }
    }
}
