/*
 * Immutable record of five strings whose equals, hashCode and toString cover every field, so two
 * entries match only when all five strings are equal.
 */
package app.core;

public final class AuditEntry {
    public final String label;
    public final String actor;
    public final String target;
    public final String role;
    public final String createdAt;

    /**
     * Arguments are stored by position, not by name: title becomes label, description becomes
     * actor, detail becomes target and time becomes role.
     */
    public AuditEntry(String title, String description, String detail, String time, String createdAt) {
        super();
        this.label = title;
        this.actor = description;
        this.target = detail;
        this.role = time;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof AuditEntry) {
            AuditEntry entry = (AuditEntry)other;
            // Every field must be non-null, since each one is dereferenced here and in hashCode.
            return this.label.equals(entry.label) && this.actor.equals(entry.actor) && this.target.equals(entry.target) && this.role.equals(entry.role) && this.createdAt.equals(entry.createdAt);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the hashes in field order, starting with label and passing 31 with each of actor,
        // target and role, then adds createdAt's hash last.
        return this.createdAt.hashCode() + HashHelper.mixHash(HashHelper.mixHash(HashHelper.mixHash(this.label.hashCode() * 31, 31, this.actor), 31, this.target), 31, this.role);
    }

    @Override
    public final String toString() {
        StringBuilder sb = HashHelper.startBuilder("AuditEntry(label=", this.label, ", actor=", this.actor, ", target=");
        StringBuilders.appendAll4(sb, this.target, ", role=", this.role, ", createdAt=");
        return Strings.appendAndBuild(sb, this.createdAt, ")");
    }
}
