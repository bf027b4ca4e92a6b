/*
 * Immutable value for one audit record, compared by content. at may be null; action and actor are
 * dereferenced in equals and hashCode, so both must be non-null.
 */
package app.core;

public final class ImprintAuditEntry {

    public final String action;

    public final String at;

    public final String actor;

    public ImprintAuditEntry(String action, String at, String actor) {
        this.action = action;
        this.at = at;
        this.actor = actor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImprintAuditEntry)) {
            return false;
        }
        ImprintAuditEntry imprintAuditEntry = (ImprintAuditEntry) other;
        return this.action.equals(imprintAuditEntry.action) && Intrinsics.areEqual(this.at, imprintAuditEntry.at) && this.actor.equals(imprintAuditEntry.actor);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash in field order, with a null at counting as 0. Example: with
        // at null the result is action.hashCode() * 31 * 31 + actor.hashCode().
        int iHashCode = this.action.hashCode() * 31;
        String str = this.at;
        return this.actor.hashCode() + ((iHashCode + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sbFormatFields = HashUtils.formatFields("ImprintAuditEntry(action=", this.action, ", at=", this.at, ", actor=");
        return ViewUtils.finish(sbFormatFields, this.actor, ")");
    }
}
