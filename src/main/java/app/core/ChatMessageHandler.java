/*
 * A two-argument callback that hands a chat result to ChatActivity by posting a task on the
 * activity's mainHandler. The constructor used sets kind and decides which argument types invoke
 * expects and which task it posts.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;

public final class ChatMessageHandler implements BiCallback {
    public final int kind;
    public final ChatActivity activity;
    public final ChatMessage3 target;
    public final String chatId;

    /**
     * Argument order picks the kind: (activity, message, id) sets 0, and the other constructor's
     * (activity, id, message) sets 1.
     */
    public ChatMessageHandler(ChatActivity chatActivity, ChatMessage3 chatMessage3, String str) {
        this.kind = 0;
        this.activity = chatActivity;
        this.target = chatMessage3;
        this.chatId = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        ChatActivity chatActivity = this.activity;
        ChatMessage3 chatMessage3 = this.target;
        // Kind 0 casts its arguments to Integer and String; any other kind casts them to Boolean
        // and String, so mismatched arguments throw ClassCastException.
        switch (i) {
            case 0:
                int iIntValue2 = ((Integer) obj).intValue();
                String str = (String) obj2;
                // Posting instead of running inline means the activity work runs on mainHandler's
                // thread, whatever thread invokes the callback; the unit value is returned before
                // it runs.
                chatActivity.mainHandler.post(new ActionTask10(iIntValue2, 4, (Object) chatActivity, (Object) chatMessage3, (Object) str, (Object) this.chatId));
                return unit;
            default:
                boolean z = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                chatActivity.mainHandler.post(new ActionRunnable5(z, chatActivity, str2, this.chatId, chatMessage3, 2));
                return unit;
        }
    }

    public ChatMessageHandler(ChatActivity chatActivity, String str, ChatMessage3 chatMessage3) {
        this.kind = 1;
        this.activity = chatActivity;
        this.chatId = str;
        this.target = chatMessage3;
    }
}
