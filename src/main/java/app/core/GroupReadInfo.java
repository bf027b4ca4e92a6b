/*
 * Immutable value for one user's read position in a group: user id, username, display name,
 * optional profile picture and the id of the last message read. equals and hashCode use all five
 * fields. profilePic is the only field compared in a null-aware way, and toString prints every
 * field in a fixed "GroupRead(...)" form.
 */
package app.core;

public final class GroupReadInfo {
    public final String displayName;
    public final int lastReadMessageId;
    public final String profilePic;
    public final String username;
    public final int userId;

    /**
     * The argument order differs from the field order: username, userId, displayName,
     * lastReadMessageId, profilePic.
     */
    public GroupReadInfo(String str, int i, String str2, int i5, String str3) {
        this.userId = i;
        this.username = str;
        this.displayName = str2;
        this.profilePic = str3;
        this.lastReadMessageId = i5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof GroupReadInfo) {
            GroupReadInfo groupReadInfo = (GroupReadInfo) obj;
            // username and displayName are dereferenced directly, so they must be non-null.
            // profilePic goes through areEqual, so two nulls count as equal.
            if (this.userId == groupReadInfo.userId && this.username.equals(groupReadInfo.username) && this.displayName.equals(groupReadInfo.displayName) && Intrinsics.areEqual(this.profilePic, groupReadInfo.profilePic) && this.lastReadMessageId == groupReadInfo.lastReadMessageId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int e = HashUtils.mixHash(HashUtils.mixHash(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        int hashCode;
        // A null profilePic adds 0, which keeps the hash consistent with equals treating two nulls
        // as equal.
        if (str == null) {
            hashCode = 0;
        } else {
            hashCode = str.hashCode();
        }
        // lastReadMessageId is added last without a further multiply, after the rest has been
        // scaled by 31.
        return Integer.hashCode(this.lastReadMessageId) + ((e + hashCode) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.userId, "GroupRead(userId=", ", username=", this.username, ", displayName=");
        AppHelpers5.appendAll4(newBuilderFive, this.displayName, ", profilePic=", this.profilePic, ", lastReadMessageId=");
        return ViewUtils.appendIntAndClose(newBuilderFive, ")", this.lastReadMessageId);
    }
}
