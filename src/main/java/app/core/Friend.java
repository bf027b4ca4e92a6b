/*
 * A value type for a friend entry, whose equality, hash and text form cover all five fields.
 * profilePic is the only field that may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Friend {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final boolean isOnline;

    public Friend(int userId, String username, String displayName, String str, boolean isOnline) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = str;
        this.isOnline = isOnline;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Friend)) {
                return false;
            }
            Friend friend = (Friend) obj;
            // Two friends are equal only if all five fields match; profilePic is compared with a
            // null-safe check, so two null pictures count as equal.
            if (this.userId != friend.userId || !this.username.equals(friend.username) || !this.displayName.equals(friend.displayName) || !Intrinsics.areEqual(this.profilePic, friend.profilePic) || this.isOnline != friend.isOnline) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds userId, username and displayName in with the multiplier 31, in the same order that
        // equals compares them.
        int m = HashUtils.combine(HashUtils.combine(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        // A null profilePic adds 0 before the running value is multiplied by 31 and the online
        // flag's hash is added last.
        return Boolean.hashCode(this.isOnline) + ((m + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // Produces text of the form Friend(userId=…, username=…, displayName=…, profilePic=…,
        // isOnline=…), with fields in declaration order.
        StringBuilder sb = StringBuilders.startWithInt(this.userId, "Friend(userId=", ", username=", this.username, ", displayName=");
        StringBuilders.appendAll4(sb, this.displayName, ", profilePic=", this.profilePic, ", isOnline=");
        return Strings.finishWithBoolean(sb, this.isOnline, ")");
    }
}
