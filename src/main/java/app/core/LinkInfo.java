/*
 * Immutable record of a link's id, role and role label, label, use counts, expiry, active flag and
 * creator, with value equality over all nine fields.
 */
package app.core;

public final class LinkInfo {
    public final int id;
    public final String role;
    public final String roleLabel;
    public final String label;
    /**
     * maxUses and uses are stored as given; nothing here checks one against the other.
     */
    public final int maxUses;
    public final int uses;
    public final String expiresAt;
    public final boolean active;
    public final String createdBy;

    public LinkInfo(int id, String role, String roleLabel, String label, int maxUses, int uses, String expiresAt,
            boolean active, String createdBy) {
        this.id = id;
        this.role = role;
        this.roleLabel = roleLabel;
        this.label = label;
        this.maxUses = maxUses;
        this.uses = uses;
        this.expiresAt = expiresAt;
        this.active = active;
        this.createdBy = createdBy;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LinkInfo) {
                LinkInfo other = (LinkInfo) o;
                // Every String field is dereferenced here and in hashCode, so none of them may be
                // null.
                if (id == other.id && role.equals(other.role) && roleLabel.equals(other.roleLabel)
                        && label.equals(other.label) && maxUses == other.maxUses && uses == other.uses
                        && expiresAt.equals(other.expiresAt) && active == other.active
                        && createdBy.equals(other.createdBy)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31 and adds createdBy's hash last,
        // so two links equal under equals always get the same hash.
        int hash = HashSteps.mixString(HashSteps.mixString(HashSteps.mixString(Integer.hashCode(id) * 31, 31, role), 31,
                roleLabel), 31, label);
        int withMaxUses = HashSteps.mixInt(maxUses, hash, 31);
        int withActive = TextSteps.mixBoolean(HashSteps.mixString(HashSteps.mixInt(uses, withMaxUses, 31), 31, expiresAt),
                31, active);
        return createdBy.hashCode() + withActive;
    }

    @Override
    public final String toString() {
        // The output lists all nine fields in declaration order, as Link(id=…, …, createdBy=…).
        StringBuilder builder = AppHelpers5.newBuilderFive(id, "Link(id=", ", role=", role, ", roleLabel=");
        AppHelpers5.appendAll4(builder, roleLabel, ", label=", label, ", maxUses=");
        StringSteps.appendInts(maxUses, uses, ", uses=", ", expiresAt=", builder);
        DrawableFactory.appendFlag(builder, expiresAt, ", active=", active, ", createdBy=");
        return StringSteps.finish(builder, createdBy, ")");
    }
}
