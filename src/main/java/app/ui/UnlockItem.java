/*
 * Value object for an unlockable item: four strings, with equals, hashCode and toString all built
 * over id, title, description and icon.
 */
package app.ui;
import app.core.HashUtils;

public final class UnlockItem {
    public final String id;
    public final String title;
    public final String description;
    public final String icon;

    public UnlockItem(String id, String title, String description, String icon) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UnlockItem) {
                UnlockItem unlockItem = (UnlockItem) obj;
                // All four fields are compared with equals called on this side, so a null field
                // here throws NullPointerException instead of comparing unequal.
                if (this.id.equals(unlockItem.id) && this.title.equals(unlockItem.title) && this.description.equals(unlockItem.description) && this.icon.equals(unlockItem.icon)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // icon's hash is added last to the chained hash of id, title and description; keep this
        // field set matched with equals.
        return this.icon.hashCode() + HashUtils.addHash(HashUtils.addHash(this.id.hashCode() * 31, 31, this.title), 31, this.description);
    }

    @Override
    public final String toString() {
        StringBuilder t = HashUtils.builderWithStrings("Unlock(id=", this.id, ", title=", this.title, ", description=");
        return HttpUrls.finishToString(t, this.description, ", icon=", this.icon, ")");
    }
}
