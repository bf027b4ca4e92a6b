/*
 * Holds one user record in eleven final fields. Equality covers every field, the hash is built
 * from the same fields in the same order, and the text form is assembled through shared append
 * helpers.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class AdminUser {
    public final String createdAt;
    public final String displayName;
    public final String email;
    public final boolean isActive;
    public final boolean isOnline;
    public final boolean isVerified;
    public final String lastActive;
    /**
     * This is the only field that equals and hashCode treat as possibly null. Both methods call
     * methods directly on every other String field, so those fields must be non-null or a
     * NullPointerException follows.
     */
    public final String profilePic;
    public final String role;
    public final String username;
    public final int userId;

    public AdminUser(int userId, String username, String displayName, String email, String profilePic, String role, boolean isVerified, boolean isActive, boolean isOnline, String createdAt, String lastActive) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.email = email;
        this.profilePic = profilePic;
        this.role = role;
        this.isVerified = isVerified;
        this.isActive = isActive;
        this.isOnline = isOnline;
        this.createdAt = createdAt;
        this.lastActive = lastActive;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdminUser)) {
            return false;
        }
        AdminUser adminUser = (AdminUser) other;
        // Compares the same eleven fields that hashCode mixes in, so equal objects get equal
        // hashes. profilePic goes through a null-tolerant comparison, where two nulls count as
        // equal and one null against a value does not.
        return this.userId == adminUser.userId && this.username.equals(adminUser.username) && this.displayName.equals(adminUser.displayName) && this.email.equals(adminUser.email) && Intrinsics.areEqual(this.profilePic, adminUser.profilePic) && this.role.equals(adminUser.role) && this.isVerified == adminUser.isVerified && this.isActive == adminUser.isActive && this.isOnline == adminUser.isOnline && this.createdAt.equals(adminUser.createdAt) && this.lastActive.equals(adminUser.lastActive);
    }

    public final int hashCode() {
        // Starts from userId times 31 and passes the running value through the helper with each
        // next String field: username, then displayName, then email.
        int hash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName), 31, this.email);
        String profilePic = this.profilePic;
        // A null profilePic adds 0. The chain then continues through role, the three flags and
        // createdAt. lastActive's hash is added last, with no further multiply.
        return this.lastActive.hashCode() + HashUtils.hashString(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashString((hash + (profilePic == null ? 0 : profilePic.hashCode())) * 31, 31, this.role), 31, this.isVerified), 31, this.isActive), 31, this.isOnline), 31, this.createdAt);
    }

    public final String toString() {
        // Builds AdminUser(userId=..., username=..., ..., lastActive=...) in constructor order.
        // Each helper call continues from the label the previous call ended on.
        StringBuilder builder = BuilderUtils.newBuilderFive(this.userId, "AdminUser(userId=", ", username=", this.username, ", displayName=");
        AppHelpers5.appendAll4(builder, this.displayName, ", email=", this.email, ", profilePic=");
        AppHelpers5.appendAll4(builder, this.profilePic, ", role=", this.role, ", isVerified=");
        CommonUtils.appendBoolPairs(builder, this.isVerified, ", isActive=", this.isActive, ", isOnline=");
        DrawableFactory.appendBoolString(builder, this.isOnline, ", createdAt=", this.createdAt, ", lastActive=");
        return ViewUtils.appendLast(builder, this.lastActive, ")");
    }
}
