/*
 * Holds one blocked account as an immutable value compared by content: equals checks all six
 * fields and hashCode combines the same six, so two instances built from the same data match as
 * map keys or set members.
 */
package app.core;

public final class BlockedUser {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String reason;
    public final String blockedAt;

    public BlockedUser(int userId, String username, String displayName, String profilePic, String reason, String blockedAt) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.reason = reason;
        this.blockedAt = blockedAt;
    }

    @Override // java.lang.Object
    public String toString() {
        return "BlockedUser(userId=" + this.userId + ", username=" + this.username + ", displayName=" + this.displayName + ", profilePic=" + this.profilePic + ", reason=" + this.reason + ", blockedAt=" + this.blockedAt + ")";
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Chains HashUtils.mix over userId, username and displayName, adds profilePic's hash (0
        // when it is null), mixes in reason, and finally adds blockedAt's hash; profilePic is the
        // only field given a null branch here, matching its areEqual check in equals.
        int result;
        int i = HashUtils.mix(HashUtils.mix(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        if (str != null) {
            result = str.hashCode();
        } else {
            result = 0;
        }
        return this.blockedAt.hashCode() + HashUtils.mix((i + result) * 31, 31, this.reason);
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false instead of reaching
        // the field comparisons.
        if (!(other instanceof BlockedUser)) {
            return false;
        }
        BlockedUser that = (BlockedUser) other;
        // profilePic goes through Intrinsics.areEqual, while the other fields are compared with equals directly.
        return this.userId == that.userId && this.username.equals(that.username) && this.displayName.equals(that.displayName) && kotlin.jvm.internal.Intrinsics.areEqual(this.profilePic, that.profilePic) && this.reason.equals(that.reason) && this.blockedAt.equals(that.blockedAt);
    }
}
