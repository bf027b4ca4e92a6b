/*
 * Holds one loaded page of inbox messages, whether more pages exist, and an int named open;
 * equality, hashing and toString use all three fields.
 */
package app.core;

import java.util.ArrayList;

public final class InboxPage {
    public final ArrayList messages;
    public final boolean hasMore;
    public final int open;

    public InboxPage(ArrayList messages, int open, boolean hasMore) {
        this.messages = messages;
        this.hasMore = hasMore;
        this.open = open;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InboxPage) {
                InboxPage inboxPage = (InboxPage) other;
                if (this.messages.equals(inboxPage.messages) && this.hasMore == inboxPage.hasMore && this.open == inboxPage.open) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // ViewUtils.hashBoolean receives the list hash times 31, the factor 31 and hasMore; open's
        // hash is then added, so every field that equals compares also feeds the hash.
        return Integer.hashCode(this.open) + ViewUtils.hashBoolean(this.messages.hashCode() * 31, 31, this.hasMore);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Inbox(messages=");
        sb.append(this.messages);
        sb.append(", hasMore=");
        sb.append(this.hasMore);
        sb.append(", open=");
        return StringHelpers.appendWithSuffix(sb, ")", this.open);
    }
}
