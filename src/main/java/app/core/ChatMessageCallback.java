/*
 * Receives an AroundResult and hands it, together with the anchor id, text, index and highlight
 * flag fixed at construction, to a ChatMessageInserter. The inserter is posted to the chat
 * activity's main handler, so the insertion runs on that handler's thread rather than the
 * caller's.
 */
package app.core;

import me.velrator.friendstime.ChatActivity;

public final class ChatMessageCallback implements ValueTransform {

    public final ChatActivity activity;

    public final int anchorId;

    public final String anchorText;

    public final int anchorIndex;

    public final boolean highlight;

    public ChatMessageCallback(ChatActivity chatActivity, int anchorId, String anchorText, int anchorIndex, boolean highlight) {
        this.activity = chatActivity;
        this.anchorId = anchorId;
        this.anchorText = anchorText;
        this.anchorIndex = anchorIndex;
        this.highlight = highlight;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any other value type fails here with a ClassCastException.
        AroundResult aroundResult = (AroundResult) obj;
        ChatActivity chatActivity = this.activity;
        chatActivity.mainHandler.post(new ChatMessageInserter(chatActivity, aroundResult, this.anchorId, this.anchorText, this.anchorIndex, this.highlight));
        return UnitValue.INSTANCE;
    }
}
