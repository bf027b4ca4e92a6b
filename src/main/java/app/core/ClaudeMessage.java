/*
 * Immutable value record for one message. equals, hashCode and toString cover all eight fields.
 * Only title may be null: hashCode maps a null title to 0 and equals compares it through
 * CoreUtils.areEqual. The other reference fields are dereferenced directly, so a null sender,
 * type, content, status or createdAt throws NullPointerException.
 */
package app.core;

public final class ClaudeMessage {
    public final int messageId;
    public final String sender;
    public final String messageType;
    public final String title;
    public final String content;
    public final String status;
    public final int priority;
    public final String createdAt;

    /**
     * The parameter order differs from the field order: priority comes second, right after
     * messageId. Both are ints, so swapping them still compiles.
     */
    public ClaudeMessage(int messageId, int priority, String sender, String messageType, String title, String content, String status, String createdAt) {
        this.messageId = messageId;
        this.sender = sender;
        this.messageType = messageType;
        this.title = title;
        this.content = content;
        this.status = status;
        this.priority = priority;
        this.createdAt = createdAt;
    }

    /**
     * The same reference returns true and a non-ClaudeMessage returns false. After that, id,
     * sender and type are checked before title and the remaining fields.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ClaudeMessage) {
                ClaudeMessage claudeMessage = (ClaudeMessage) obj;
                if (this.messageId != claudeMessage.messageId || !this.sender.equals(claudeMessage.sender) || !this.messageType.equals(claudeMessage.messageType)) {
                    return false;
                }
                String ownTitle = this.title;
                String otherTitle = claudeMessage.title;
                if (CoreUtils.areEqual(ownTitle, otherTitle)) {
                    return this.content.equals(claudeMessage.content) && this.status.equals(claudeMessage.status) && this.priority == claudeMessage.priority && this.createdAt.equals(claudeMessage.createdAt);
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds id, sender, type, title, content, status and priority with multiplier 31 in the
        // same order equals uses, then adds createdAt. Equal messages therefore hash equally, and
        // a null title adds 0.
        int e = HashUtils.hashStep(HashUtils.hashStep(Integer.hashCode(this.messageId) * 31, 31, this.sender), 31, this.messageType);
        String ownTitle = this.title;
        return this.createdAt.hashCode() + HashUtils.hashIntStep(this.priority, HashUtils.hashStep(HashUtils.hashStep((e + (ownTitle == null ? 0 : ownTitle.hashCode())) * 31, 31, this.content), 31, this.status), 31);
    }

    public final String toString() {
        // Builds text of the form ClaudeMessage(id=..., sender=..., messageType=..., title=...,
        // content=..., status=..., priority=..., createdAt=...).
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.messageId, "ClaudeMessage(id=", ", sender=", this.sender, ", messageType=");
        AppHelpers5.appendAll4(newBuilderFive, this.messageType, ", title=", this.title, ", content=");
        AppHelpers5.appendAll4(newBuilderFive, this.content, ", status=", this.status, ", priority=");
        newBuilderFive.append(this.priority);
        newBuilderFive.append(", createdAt=");
        newBuilderFive.append(this.createdAt);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }
}
