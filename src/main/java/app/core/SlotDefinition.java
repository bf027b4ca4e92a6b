/*
 * Immutable id, icon and name, with equality and hashing over all three fields and a SlotDef(...)
 * text form.
 */
package app.core;

public final class SlotDefinition {
    public final String icon;
    public final String id;
    public final String name;

    public SlotDefinition(String id, String icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SlotDefinition) {
                SlotDefinition that = (SlotDefinition) other;
                // A null field on this object throws NullPointerException here. A null field on
                // the other object just makes it unequal.
                if (this.id.equals(that.id) && this.icon.equals(that.icon) && this.name.equals(that.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the id, icon and name hashes with factor 31, so equal objects get equal hashes.
        // Null fields throw here as well.
        int hash = this.id.hashCode() * 31;
        return HashUtils.combine(hash, 31, this.icon) + this.name.hashCode();
    }

    @Override
    public final String toString() {
        return ViewUtils.concatStrings(
                HashUtils.formatFields("SlotDef(id=", this.id, ", icon=", this.icon, ", name="),
                this.name,
                ")");
    }
}
