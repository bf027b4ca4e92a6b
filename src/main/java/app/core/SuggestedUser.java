/*
 * Suggested-user record in which the identity and display fields are final. dismissed and followed
 * are mutable flags that start as false. equals, hashCode and toString all include both flags.
 * Changing either flag after the instance is stored in a HashSet, or used as a HashMap key,
 * changes its hash and can make it unfindable there.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestedUser {
    public final String displayName;
    /**
     * Mutable, and part of both equality and the hash.
     */
    public boolean dismissed;
    public boolean followed;
    public final int mutualCount;
    public final String profilePic;
    public final String reason;
    public final int userId;
    public final String username;

    public SuggestedUser(int userId, int mutualCount, String username, String displayName, String profilePic, String reason) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.mutualCount = mutualCount;
        this.reason = reason;
        this.dismissed = false;
        this.followed = false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuggestedUser)) {
            return false;
        }
        SuggestedUser suggestedUser = (SuggestedUser) obj;
        // username, displayName and reason are dereferenced directly and must be non-null; only
        // profilePic may be null.
        return this.userId == suggestedUser.userId && this.username.equals(suggestedUser.username) && this.displayName.equals(suggestedUser.displayName) && Intrinsics.areEqual(this.profilePic, suggestedUser.profilePic) && this.mutualCount == suggestedUser.mutualCount && this.reason.equals(suggestedUser.reason) && this.dismissed == suggestedUser.dismissed && this.followed == suggestedUser.followed;
    }

    public final int hashCode() {
        // Folds in userId, username and displayName with factor 31, adds profilePic's hash (0 when
        // null), and multiplies the sum by 31.
        int hash = (HashHelper.hashString(HashHelper.hashString(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName) + (this.profilePic == null ? 0 : this.profilePic.hashCode())) * 31;
        // Continues with mutualCount, reason and dismissed through the helpers, then adds
        // followed's hash last.
        return Boolean.hashCode(this.followed) + CommonUtils.hashBoolean(HashHelper.hashString(HashHelper.hashInt(this.mutualCount, hash, 31), 31, this.reason), 31, this.dismissed);
    }

    public final String toString() {
        boolean dismissed = this.dismissed;
        boolean followed = this.followed;
        StringBuilder builder = AppHelpers5.newBuilderFive(this.userId, "SuggestedUser(userId=", ", username=", this.username, ", displayName=");
        AppHelpers5.appendAll4(builder, this.displayName, ", profilePic=", this.profilePic, ", mutualCount=");
        JsonFieldReader.appendFields(this.mutualCount, ", reason=", this.reason, ", dismissed=", builder);
        // The two flags are appended here, after the helper-built prefix, followed by the closing
        // parenthesis.
        builder.append(dismissed);
        builder.append(", followed=");
        builder.append(followed);
        builder.append(")");
        return builder.toString();
    }
}
