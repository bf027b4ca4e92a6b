/*
 * Holds one group invite link as an immutable value: its id, URL, use limit and count, optional
 * expiry, approval requirement, creator, creation time, and active, expired and maxed flags. It
 * defines equals, hashCode and toString over all eleven fields.
 */
package app.core;

public final class GroupInviteLink {
    public final int id;
    public final String url;
    public final int maxUses;
    public final int usedCount;
    public final String expiresAt;
    public final boolean requiresApproval;
    public final String creatorName;
    public final String createdAt;
    public final boolean isActive;
    public final boolean isExpired;
    public final boolean isMaxed;

    public GroupInviteLink(int id, String url, int maxUses, int usedCount, String expiresAt, boolean requiresApproval, String creatorName, String createdAt, boolean isActive, boolean isExpired, boolean isMaxed) {
        this.id = id;
        this.url = url;
        this.maxUses = maxUses;
        this.usedCount = usedCount;
        this.expiresAt = expiresAt;
        this.requiresApproval = requiresApproval;
        this.creatorName = creatorName;
        this.createdAt = createdAt;
        this.isActive = isActive;
        this.isExpired = isExpired;
        this.isMaxed = isMaxed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupInviteLink)) {
            return false;
        }
        GroupInviteLink groupInviteLink = (GroupInviteLink) obj;
        // Only expiresAt is compared through the null-tolerant Intrinsics.areEqual; url,
        // creatorName and createdAt are dereferenced directly, so they are expected to be
        // non-null.
        return this.id == groupInviteLink.id && this.url.equals(groupInviteLink.url) && this.maxUses == groupInviteLink.maxUses && this.usedCount == groupInviteLink.usedCount && Intrinsics.areEqual(this.expiresAt, groupInviteLink.expiresAt) && this.requiresApproval == groupInviteLink.requiresApproval && this.creatorName.equals(groupInviteLink.creatorName) && this.createdAt.equals(groupInviteLink.createdAt) && this.isActive == groupInviteLink.isActive && this.isExpired == groupInviteLink.isExpired && this.isMaxed == groupInviteLink.isMaxed;
    }

    @Override
    public final int hashCode() {
        // The hash folds the fields in declaration order with a multiplier of 31, starting from id
        // and url, so links that are equal produce equal hashes.
        int hash = HashHelper.hashString(Integer.hashCode(this.id) * 31, 31, this.url);
        hash = HashHelper.hashInt(this.maxUses, hash, 31);
        hash = HashHelper.hashInt(this.usedCount, hash, 31);
        // Read the nesting from the inside out: expiresAt (0 when null), requiresApproval,
        // creatorName, createdAt, isActive, then isExpired; isMaxed is added last, below.
        hash = CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashHelper.hashString(HashHelper.hashString(CommonUtils.hashBoolean((hash + (this.expiresAt == null ? 0 : this.expiresAt.hashCode())) * 31, 31, this.requiresApproval), 31, this.creatorName), 31, this.createdAt), 31, this.isActive), 31, this.isExpired);
        return Boolean.hashCode(this.isMaxed) + hash;
    }

    @Override
    public final String toString() {
        // The helper calls build "GroupInviteLink(id=…, url=…, …, isMaxed=…)" piece by piece, with
        // the fields in declaration order and a closing parenthesis.
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "GroupInviteLink(id=", ", url=", this.url, ", maxUses=");
        ViewUtils.appendIntsAndStrings(this.maxUses, this.usedCount, ", usedCount=", ", expiresAt=", builder);
        DrawableFactory.appendStringBoolPairs(builder, this.expiresAt, ", requiresApproval=", this.requiresApproval, ", creatorName=");
        AppHelpers5.appendAll4(builder, this.creatorName, ", createdAt=", this.createdAt, ", isActive=");
        CommonUtils.appendBoolPairs(builder, this.isActive, ", isExpired=", this.isExpired, ", isMaxed=");
        return ViewUtils.appendBooleanAndClose(builder, this.isMaxed, ")");
    }
}
