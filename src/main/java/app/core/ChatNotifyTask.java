/*
 * Passes a fixed localized string from the chat activity to a deferred callback, always with 0 as
 * the first argument. All three branches do the same thing, so kind does not change the result.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import me.velrator.friendstime.ChatActivity;

public final class ChatNotifyTask implements Function0 {
    public final int kind;
    public final DeferredAction6 callback;
    public final ChatActivity context;

    public ChatNotifyTask(DeferredAction6 deferredAction6, ChatActivity chatActivity, int kind) {
        this.kind = kind;
        this.callback = deferredAction6;
        this.context = chatActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // invoke returns Unit so the task fits the Function0 contract; the callback's own result
        // is discarded.
        Unit unit = Unit.INSTANCE;
        ChatActivity chatActivity = this.context;
        DeferredAction6 deferredAction6 = this.callback;
        switch (kind) {
            case 0: {
                deferredAction6.invoke(0, chatActivity.getString(2131962688));
                return unit;
            }
            case 1: {
                deferredAction6.invoke(0, chatActivity.getString(2131962688));
                return unit;
            }
            default: {
                deferredAction6.invoke(0, chatActivity.getString(2131962688));
                return unit;
            }
        }
    }
}
