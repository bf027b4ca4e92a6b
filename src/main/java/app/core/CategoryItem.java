/*
 * Immutable value holder for a category with an id, name, icon and color. Equality and hashing use
 * all four fields, and toString labels it EventCategory.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryItem {
    public final int id;
    public final String name;
    public final String icon;
    public final String color;

    public CategoryItem(String name, String icon, String color, int id) {
        // getClass() here works only as a null check: a null name throws NullPointerException
        // before any field is assigned.
        name.getClass();
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoryItem)) {
            return false;
        }
        CategoryItem otherCategoryItem = (CategoryItem) obj;
        // icon and color are compared by calling equals on this object's own fields, so a null
        // icon or color here throws rather than returning false.
        return this.id == otherCategoryItem.id && Intrinsics.areEqual(this.name, otherCategoryItem.name) && this.icon.equals(otherCategoryItem.icon) && this.color.equals(otherCategoryItem.color);
    }

    @Override
    public final int hashCode() {
        return this.color.hashCode() + HashUtils.combine(HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.name), 31, this.icon);
    }

    @Override
    public final String toString() {
        return AppHelpers5.appendFour(AppHelpers5.newBuilderFive(this.id, "EventCategory(id=", ", name=", this.name, ", icon="), this.icon, ", color=", this.color, ")");
    }
}
