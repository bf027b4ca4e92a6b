package app.core;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

/**
 * Shows a history page loaded around an anchor (a message id, a moment or a date) on the main
 * thread: the page replaces the shown list, and the list jumps to the anchor message. A null
 * result (failed request, or no usable anchor) or an empty page only ends the load with a toast.
 */
public final class ChatMessageInserter implements Runnable {
    public final ChatActivity activity;
    public final AroundResult result;
    public final int anchorId;
    public final String anchorText;
    public final int anchorIndex;
    public final boolean highlight;

    public ChatMessageInserter(ChatActivity activity, AroundResult result, int anchorId, String anchorText, int anchorIndex, boolean highlight) {
        this.activity = activity;
        this.result = result;
        this.anchorId = anchorId;
        this.anchorText = anchorText;
        this.anchorIndex = anchorIndex;
        this.highlight = highlight;
    }

    @Override
    public void run() {
        ChatActivity chat = this.activity;
        // The load guard set by loadMessagesAround ends here, whatever the outcome.
        chat.isLoading = false;
        if (chat.isFinishing() || chat.isDestroyed()) {
            return;
        }
        AroundResult around = this.result;
        if (around == null || around.messages == null || around.messages.isEmpty()) {
            ViewUtils.showToast(chat, chat.getString(R.string.chat_message_not_found));
            return;
        }
        chat.messages.clear();
        for (Object message : around.messages) {
            chat.insertMessageSorted((ChatMessage3) message);
        }
        // Older pages load on scroll-up as long as the server reports more of them.
        chat.hasMore = around.hasOlder;
        chat.setReachedOldest(!around.hasOlder);
        ChatAdapter adapter = chat.adapter;
        adapter.notifyDataSetChanged();
        // The server's anchor id wins; without one, the requested id is looked up.
        int wanted = around.anchorId > 0 ? around.anchorId : this.anchorId;
        int position = -1;
        for (int i = 0; i < chat.messages.size(); i++) {
            if (chat.messages.get(i).id == wanted) {
                position = i;
                break;
            }
        }
        if (position < 0 || !around.found) {
            ViewUtils.showToast(chat, chat.getString(R.string.chat_message_not_found));
            if (position < 0) {
                return;
            }
        }
        chat.scrollToIndex(position, false);
        if (this.highlight) {
            adapter.highlightIndex = position;
            adapter.notifyItemChanged(position);
        }
    }
}
