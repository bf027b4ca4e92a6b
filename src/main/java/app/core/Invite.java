/*
 * Immutable value holding one invite's id, role, role label, kind, invitee name and expiry text.
 * Equality, hashing and the text form are all built from these six fields.
 */
package app.core;

public final class Invite {
    public final int inviteId;
    public final String role;
    public final String roleLabel;
    public final String kind;
    public final String inviteeName;
    public final String expiresAt;

    public Invite(int inviteId, String role, String roleLabel, String kind, String inviteeName, String expiresAt) {
        this.inviteId = inviteId;
        this.role = role;
        this.roleLabel = roleLabel;
        this.kind = kind;
        this.inviteeName = inviteeName;
        this.expiresAt = expiresAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Invite)) {
            return false;
        }
        Invite invite = (Invite) obj;
        // Compares field by field; the string fields must be non-null, since a null in this object
        // throws NullPointerException here.
        if (this.inviteId == invite.inviteId && this.role.equals(invite.role) && this.roleLabel.equals(invite.roleLabel) && this.kind.equals(invite.kind) && this.inviteeName.equals(invite.inviteeName) && this.expiresAt.equals(invite.expiresAt)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same six fields as equals, so equal invites get equal hash codes.
        return this.expiresAt.hashCode() + HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(Integer.hashCode(this.inviteId) * 31, 31, this.role), 31, this.roleLabel), 31, this.kind), 31, this.inviteeName);
    }

    @Override
    public final String toString() {
        // The literal pieces give the form Invite(inviteId=…, role=…, roleLabel=…, kind=…,
        // inviteeName=…, expiresAt=…).
        StringBuilder o = AppHelpers5.newBuilderFive(this.inviteId, "Invite(inviteId=", ", role=", this.role, ", roleLabel=");
        AppHelpers5.appendAll4(o, this.roleLabel, ", kind=", this.kind, ", inviteeName=");
        return AppHelpers5.appendFour(o, this.inviteeName, ", expiresAt=", this.expiresAt, ")");
    }
}
