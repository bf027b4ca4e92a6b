/*
 * Immutable value holder for a request record: an int id, the sender as a RelatedPerson and
 * three strings, with equality and hashing over all five fields.
 */
package app.core;

public final class FriendRequest {
    public final String createdAt;
    public final RelatedPerson from;
    public final String label;
    public final int requestId;
    public final String status;

    public FriendRequest(int requestId, RelatedPerson chatMessageData, String str, String str2, String str3) {
        this.requestId = requestId;
        this.from = chatMessageData;
        this.status = str;
        this.label = str2;
        this.createdAt = str3;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendRequest)) {
            return false;
        }
        FriendRequest friendRequest = (FriendRequest) obj;
        // Calls equals on each object field directly, so a null from, status, label or createdAt
        // on this side throws instead of comparing.
        return this.requestId == friendRequest.requestId && this.from.equals(friendRequest.from) && this.status.equals(friendRequest.status) && this.label.equals(friendRequest.label) && this.createdAt.equals(friendRequest.createdAt);
    }

    public final int hashCode() {
        // Folds the fields into a 31-multiplier chain starting from requestId, consistent with
        // equals; a null field throws here as well.
        return this.createdAt.hashCode() + HashHelper.mixObject(HashHelper.mixObject((this.from.hashCode() + (Integer.hashCode(this.requestId) * 31)) * 31, 31, this.status), 31, this.label);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("RelRequest(id=");
        sb.append(this.requestId);
        sb.append(", from=");
        sb.append(this.from);
        sb.append(", status=");
        AppHelpers5.appendAll4(sb, this.status, ", label=", this.label, ", createdAt=");
        return ViewUtils.finishWith(sb, this.createdAt, ")");
    }
}
