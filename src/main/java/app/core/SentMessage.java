/*
 * A message state holding a sent message's id. Equality and hashing depend only on that id, and
 * toString wraps the id in a fixed label.
 */
package app.core;

public final class SentMessage extends BaseMessageState {
    public final int messageId;

    public SentMessage(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SentMessage)) {
            return false;
        }
        SentMessage sentMessage = (SentMessage) other;
        // Two SentMessage objects with the same id are equal, and since the class is final, no
        // subclass can break this symmetry.
        return this.messageId == sentMessage.messageId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.messageId);
    }

    @Override
    public final String toString() {
        return AppHelpers5.buildString3(this.messageId, "Gesendet(messageId=", ")");
    }
}
