/*
 * Immutable group record with value equality: equals and hashCode both cover all seven fields, so
 * two items with the same groupId but a different name, count or image compare unequal.
 */
package app.core;

import java.util.Objects;

public final class GroupItem {
    public final String cover;
    public final String description;
    public final int groupId;
    public final String image;
    public final int membersCount;
    public final String name;
    public final String privacy;

    public GroupItem(int groupId, int membersCount, String name, String description, String image, String cover, String privacy) {
        this.groupId = groupId;
        this.name = name;
        this.description = description;
        this.image = image;
        this.cover = cover;
        this.privacy = privacy;
        this.membersCount = membersCount;
    }

    public final String toString() {
        return "GroupItem(id=" + this.groupId + ", name=" + this.name + ", description=" + this.description + ", image=" + this.image + ", cover=" + this.cover + ", privacy=" + this.privacy + ", membersCount=" + this.membersCount + ")";
    }

    public final int hashCode() {
        // The fields are folded with the usual multiplier of 31. Null image or cover values add 0,
        // while name, description and privacy are dereferenced directly and must be non-null, or
        // hashCode throws NullPointerException.
        return (((((((((((Integer.hashCode(this.groupId) * 31) + this.name.hashCode()) * 31) + this.description.hashCode()) * 31) + (this.image == null ? 0 : this.image.hashCode())) * 31) + (this.cover != null ? this.cover.hashCode() : 0)) * 31) + this.privacy.hashCode()) * 31) + Integer.hashCode(this.membersCount);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupItem)) {
            return false;
        }
        GroupItem groupItem = (GroupItem) other;
        // Null rules match hashCode. image and cover compare through Objects.equals, and the other
        // strings call equals on this object's value, which throws if this side's name,
        // description or privacy is null.
        return this.groupId == groupItem.groupId && this.name.equals(groupItem.name) && this.description.equals(groupItem.description) && Objects.equals(this.image, groupItem.image) && Objects.equals(this.cover, groupItem.cover) && this.privacy.equals(groupItem.privacy) && this.membersCount == groupItem.membersCount;
    }
}
