/*
 * Immutable value holding a category's id, name, colour and group count, with equality, hashing
 * and text all built from those four fields.
 */
package app.core;

public final class GroupCategory {
    public final int id;
    public final String name;
    public final String color;
    public final int groupsCount;

    /**
     * Argument order differs from field order: groupsCount comes second, before name and color.
     */
    public GroupCategory(int id, int groupsCount, String name, String color) {
		this.id = id;
		this.name = name;
		this.color = color;
		this.groupsCount = groupsCount;
	}

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupCategory)) {
            return false;
        }
        GroupCategory groupCategory = (GroupCategory) other;
        // name and color are compared by calling equals on this object's values, so a category
        // built with a null name or colour throws when compared.
        return this.id == groupCategory.id && this.name.equals(groupCategory.name) && this.color.equals(groupCategory.color) && this.groupsCount == groupCategory.groupsCount;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.groupsCount) + HashUtils.addHash(HashUtils.addHash(Integer.hashCode(this.id) * 31, 31, this.name), 31, this.color);
    }

    @Override
    public final String toString() {
        StringBuilder w = AppHelpers5.newBuilderFive(this.id, "GroupCategory(id=", ", name=", this.name, ", color=");
        w.append(this.color);
        w.append(", groupsCount=");
        w.append(this.groupsCount);
        w.append(")");
        return w.toString();
    }
}
