/*
 * Immutable value type for a role: id, name, label, level, system flag, description and user
 * count. equals, hashCode and toString each use all seven fields.
 */
package app.core;

public final class Role {
    public final String description;
    public final int id;
    public final boolean isSystem;
    public final String label;
    public final int level;
    public final String name;
    public final int userCount;

    /**
     * The three ints come first here (id, level, userCount), unlike the field order used in equals
     * and toString.
     */
    public Role(int id, int level, int userCount, String name, String label, String description, boolean isSystem) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.level = level;
        this.isSystem = isSystem;
        this.description = description;
        this.userCount = userCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Role)) {
            return false;
        }
        Role role = (Role) obj;
        // name, label and description are compared with equals on this object, so a null in any of
        // them throws.
        return this.id == role.id && this.name.equals(role.name) && this.label.equals(role.label) && this.level == role.level && this.isSystem == role.isSystem && this.description.equals(role.description) && this.userCount == role.userCount;
    }

    @Override
    public final int hashCode() {
        int labelHash = HashHelper.combineString(HashHelper.combineString(Integer.hashCode(this.id) * 31, 31, this.name), 31, this.label);
        // userCount is added last, after the 31-based chain over the other fields.
        return Integer.hashCode(this.userCount) + HashHelper.combineString(CommonUtils.hashBoolean(HashHelper.combineInt(this.level, labelHash, 31), 31, this.isSystem), 31, this.description);
    }

    @Override
    public final String toString() {
        // Produces text such as "Role(id=2, name=..., label=..., level=1, isSystem=true,
        // description=..., userCount=5)".
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.id, "Role(id=", ", name=", this.name, ", label=");
        AppHelpers5.appendMixed(this.level, this.label, ", level=", ", isSystem=", newBuilderFive);
        DrawableFactory.appendBoolAndStrings(newBuilderFive, this.isSystem, ", description=", this.description, ", userCount=");
        return ViewUtils.finishBuilderInt(newBuilderFive, ")", this.userCount);
    }
}
