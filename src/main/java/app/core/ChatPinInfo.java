/*
 * Immutable value for a pinned chat message. equals and hashCode combine all three fields, so two
 * pins match only when message id, pinner and time text all agree.
 */
package app.core;

public final class ChatPinInfo {
    public final int messageId;

    public final int pinnedBy;

    /**
     * Must be non-null, because equals and hashCode call its methods directly.
     */
    public final String pinnedAt;

    public ChatPinInfo(int messageId, int pinnedBy, String pinnedAt) {
        this.messageId = messageId;
        this.pinnedBy = pinnedBy;
        this.pinnedAt = pinnedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatPinInfo)) {
            return false;
        }
        ChatPinInfo other = (ChatPinInfo) obj;
        if (this.messageId != other.messageId || this.pinnedBy != other.pinnedBy || !this.pinnedAt.equals(other.pinnedAt)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.pinnedAt.hashCode() + HashUtils.hashWithInt(this.pinnedBy, Integer.hashCode(this.messageId) * 31, 31);
    }

    @Override
    public final String toString() {
        // Renders as ChatPin(messageId=..., pinnedBy=..., pinnedAt=...).
        return Strings.finish(AppHelpers2.buildSequence("ChatPin(messageId=", this.messageId, ", pinnedBy=", this.pinnedBy, ", pinnedAt="), this.pinnedAt, ")");
    }
}
