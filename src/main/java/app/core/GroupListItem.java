/*
 * Immutable record of a group as shown in a list: id, texts, image links, privacy, counts,
 * membership flag, role and category. equals and hashCode cover all twelve fields, so two items
 * built from the same data match as map or set keys. toString prints every field by name.
 */
package app.core;

public final class GroupListItem {
    public final int id;
    public final String name;
    public final String description;
    /**
     * May be null; equals and hashCode handle null here, as they do for cover and myRole.
     */
    public final String image;
    public final String cover;
    public final String privacy;
    public final int membersCount;
    public final int postsCount;
    public final boolean imMember;
    public final String myRole;
    public final int categoryId;
    public final String categoryName;

    public GroupListItem(int id, String name, String description,
                         String image, String cover, String privacy,
                         int membersCount, int postsCount, boolean imMember,
                         String myRole, int categoryId, String categoryName) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.cover = cover;
        this.privacy = privacy;
        this.membersCount = membersCount;
        this.postsCount = postsCount;
        this.imMember = imMember;
        this.myRole = myRole;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GroupListItem)) return false;
        GroupListItem fg = (GroupListItem) obj;
        // image, cover and myRole go through Intrinsics.areEqual. name, description, privacy and
        // categoryName are dereferenced directly, so a null in any of them throws
        // NullPointerException here and in hashCode.
        return this.id == fg.id
                && this.name.equals(fg.name)
                && this.description.equals(fg.description)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.image, fg.image)
                && kotlin.jvm.internal.Intrinsics.areEqual(this.cover, fg.cover)
                && this.privacy.equals(fg.privacy)
                && this.membersCount == fg.membersCount
                && this.postsCount == fg.postsCount
                && this.imMember == fg.imMember
                && kotlin.jvm.internal.Intrinsics.areEqual(this.myRole, fg.myRole)
                && this.categoryId == fg.categoryId
                && this.categoryName.equals(fg.categoryName);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the fields in the same order that equals checks them. Example:
        // id 5 starts the result at 5, and the next step gives 5 * 31 + name.hashCode().
        int result = Integer.hashCode(this.id);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.description.hashCode();
        result = result * 31 + (this.image == null ? 0 : this.image.hashCode());
        result = result * 31 + (this.cover == null ? 0 : this.cover.hashCode());
        result = result * 31 + this.privacy.hashCode();
        // Int fields add their raw value, which equals Integer.hashCode of that value.
        result = result * 31 + this.membersCount;
        result = result * 31 + this.postsCount;
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(this.imMember);
        result = result * 31 + (this.myRole == null ? 0 : this.myRole.hashCode());
        result = result * 31 + this.categoryId;
        // Overflow wraps around silently, which only changes the hash value.
        result = result * 31 + this.categoryName.hashCode();
        return result;
    }

    /**
     * Fields print in declaration order, e.g. GroupListItem(id=3, name=Hiking, ...), and a null
     * image, cover or myRole prints as null.
     */
    public final String toString() {
        return "GroupListItem(id=" + this.id + ", name=" + this.name
                + ", description=" + this.description
                + ", image=" + this.image
                + ", cover=" + this.cover
                + ", privacy=" + this.privacy
                + ", membersCount=" + this.membersCount
                + ", postsCount=" + this.postsCount
                + ", imMember=" + this.imMember
                + ", myRole=" + this.myRole
                + ", categoryId=" + this.categoryId
                + ", categoryName=" + this.categoryName + ")";
    }
}
