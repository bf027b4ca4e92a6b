/*
 * Immutable value record for one unlockable item with an id, title, description and icon; equality
 * and the hash use all four fields, and toString prints them labelled as Unlock(...).
 */
package app.core;

public final class UnlockItem {
    public final String id;
    public final String title;
    public final String description;
    public final String icon;

    /**
     * No field is checked for null here, but equals and hashCode call methods on each, so they
     * throw NullPointerException for an item built with a null field.
     */
    public UnlockItem(String id, String title, String description, String icon) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnlockItem)) {
            return false;
        }
        UnlockItem unlockItem = (UnlockItem) obj;
        // Fields are compared in declaration order, stopping at the first difference.
        return this.id.equals(unlockItem.id) && this.title.equals(unlockItem.title) && this.description.equals(unlockItem.description) && this.icon.equals(unlockItem.icon);
    }

    @Override
    public final int hashCode() {
        return this.icon.hashCode() + HashUtils.mixHash(HashUtils.mixHash(this.id.hashCode() * 31, 31, this.title), 31, this.description);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashUtils.newBuilder("Unlock(id=", this.id, ", title=", this.title, ", description=");
        return AppHelpers5.appendFour(builder, this.description, ", icon=", this.icon, ")");
    }
}
