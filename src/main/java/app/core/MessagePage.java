package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of a chat's history as ChatCache.loadHistory reads it from the local store: the
 * messages oldest first, the stored key texts by message id, and the chat's meta row (cursor,
 * highest cached id and the cleared-range JSON). isLatestPage is true only when the meta row is
 * recent and complete, so the page can stand for the newest part of the chat without a gap.
 */
public final class MessagePage {
    public final ArrayList<ChatMessage3> messages;
    public final HashMap<Integer, String> labels;
    /** The meta row's cursor ("cur"); -1 without a meta row. */
    public final long cursor;
    /** The highest message id held for this chat ("hoch"); 0 without a meta row. */
    public final int lastMessageId;
    /** The meta row's "geleert" JSON; null when nothing was cleared. */
    public final String clearedJson;
    public final boolean isLatestPage;

    public MessagePage(ArrayList<ChatMessage3> messages, HashMap<Integer, String> labels, long cursor, int lastMessageId, String clearedJson, boolean isLatestPage) {
        this.messages = messages;
        this.labels = labels;
        this.cursor = cursor;
        this.lastMessageId = lastMessageId;
        this.clearedJson = clearedJson;
        this.isLatestPage = isLatestPage;
    }
}
