/*
 * Holds one page invite (invite id, page id and name, role, role label, inviter) in read-only
 * fields, with equality and hashing over all six.
 */
package app.core;

/**
 * Immutable data class carrying invite metadata.
 */
public final class InviteInfo {
    public final int inviteId;
    public final int pageId;
    public final String pageName;
    public final String role;
    public final String roleLabel;
    public final String inviter;


    public InviteInfo(int inviteId, int pageId, String pageName, String role, String roleLabel, String inviter) {
        this.inviteId = inviteId;
        this.pageId = pageId;
        this.pageName = pageName;
        this.role = role;
        this.roleLabel = roleLabel;
        this.inviter = inviter;
    }


    @Override
    public String toString() {
        // Renders every field in declaration order, as in InviteInfo(inviteId=1, pageId=2,
        // pageName=..., inviter=...).
        StringBuilder b = HashUtils.startBuilder("InviteInfo(inviteId=", this.inviteId, ", pageId=", this.pageId, ", pageName=");
        AppHelpers5.appendAll4(b, this.pageName, ", role=", this.role, ", roleLabel=");
        return HashUtils.finishToString(b.append(this.roleLabel), ", inviter=", this.inviter, ")");
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order, adding inviter last without a
        // further multiply; inviter must be non-null here.
        int hash = Integer.hashCode(this.inviteId) * 31;
        int mixed = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(
            HashUtils.hashInt(this.pageId, hash, 31), 31, this.pageName), 31, this.role), 31, this.roleLabel);
        return this.inviter.hashCode() + mixed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InviteInfo)) {
            return false;
        }

        InviteInfo that = (InviteInfo) other;
        // Compares fields in declaration order, ints first, and returns false at the first
        // difference; this object's string fields must be non-null.
        if (this.inviteId != that.inviteId) {
            return false;
        } else if (this.pageId != that.pageId) {
            return false;
        } else if (!this.pageName.equals(that.pageName)) {
            return false;
        } else if (!this.role.equals(that.role)) {
            return false;
        } else if (!this.roleLabel.equals(that.roleLabel)) {
            return false;
        } else {
            return this.inviter.equals(that.inviter);
        }
    }
}
