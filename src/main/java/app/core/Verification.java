/*
 * Immutable record of an id and three strings, exposed through ItemDescriptor, with equals,
 * hashCode and toString based on the field values.
 */
package app.core;

/**
 * Value type. The ItemDescriptor getters map id to getVersion, meta to getName, reason to getSummary
 * and title to getSource.
 */
public final class Verification extends ItemDescriptor {
    public final int id;
    public final String title;
    public final String meta;
    public final String reason;

    public Verification(String str, String str2, String str3, int i) {
        this.id = i;
        this.title = str;
        this.meta = str2;
        this.reason = str3;
    }

    @Override
    public final int getVersion() {
        return this.id;
    }

    @Override
    public final String getName() {
        return this.meta;
    }

    @Override
    public final String getSummary() {
        return this.reason;
    }

    @Override
    public final String getSource() {
        return this.title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Verification) {
                Verification other = (Verification) obj;
                // All four fields must match. A null title, meta or reason on this object makes
                // equals throw NullPointerException.
                return this.id == other.id && this.title.equals(other.title) && this.meta.equals(other.meta) && this.reason.equals(other.reason);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.meta;
        // The fields feed the hash in the order id, title, meta, reason, the same fields that
        // equals compares, so equal objects get equal hashes. A null reason throws here.
        return this.reason.hashCode() + HashUtils.combine(HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.title), 31, str);
    }

    @Override
    public final String toString() {
        // Produces text of the form "Verification(id=…, title=…, meta=…, reason=…)".
        return AppHelpers5.appendFour(AppHelpers5.newBuilderFive(this.id, "Verification(id=", ", title=", this.title, ", meta="), this.meta, ", reason=", this.reason, ")");
    }
}
