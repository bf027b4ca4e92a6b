/*
 * Immutable record of one room text message with value equality, a matching hash and a readable
 * toString over all eight fields.
 */
package app.core;

public final class RoomTextMessage {
    public final int messageId;
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String content;
    public final String createdAt;
    public final boolean blockedSender;

    public RoomTextMessage(int messageId, int userId, String username, String displayName, String profilePic, String content, String createdAt, boolean blockedSender) {
        this.messageId = messageId;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.content = content;
        this.createdAt = createdAt;
        this.blockedSender = blockedSender;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RoomTextMessage) {
                RoomTextMessage other = (RoomTextMessage) obj;
                // Only profilePic is compared null-safely; the other strings are compared with
                // equals on this object's value.
                if (this.messageId == other.messageId && this.userId == other.userId && this.username.equals(other.username) && this.displayName.equals(other.displayName) && Intrinsics.areEqual(this.profilePic, other.profilePic) && this.content.equals(other.content) && this.createdAt.equals(other.createdAt) && this.blockedSender == other.blockedSender) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null profilePic adds 0 to the hash, matching its null-safe comparison in equals.
        int hash = Integer.hashCode(this.messageId) * 31;
        int userId = this.userId;
        int combined = HashHelper.combine(HashHelper.combine(HashHelper.combineInt(userId, hash, 31), 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        return Boolean.hashCode(this.blockedSender) + HashHelper.combine(HashHelper.combine((combined + (str == null ? 0 : str.hashCode())) * 31, 31, this.content), 31, this.createdAt);
    }

    @Override
    public String toString() {
        // The output begins with "id=", not "messageId=", followed by each field and the
        // blockedSender flag last.
        StringBuilder sb = AppHelpers2.buildSequence("RoomTextMessage(id=", this.messageId, ", userId=", this.userId, ", username=");
        String str = this.username;
        String str2 = this.displayName;
        String str3 = this.profilePic;
        String str4 = this.content;
        AppHelpers5.appendAll4(sb, str, ", displayName=", str2, ", profilePic=");
        AppHelpers5.appendAll4(sb, str3, ", content=", str4, ", createdAt=");
        return DrawableFactory.appendFlagAndFinish(sb, this.createdAt, ", blockedSender=", this.blockedSender, ")");
    }
}
