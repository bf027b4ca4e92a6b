/*
 * Value object for a page that carries a like count and a like flag which can change. equals,
 * hashCode and toString all cover the same nine fields. Because likesCount and myLike take part in
 * equals and hashCode, changing them changes the hash, so a Page must not be changed while it is a
 * key in a hash-based set or map.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Page {
    public final int pageId;
    public final String name;
    public final String slug;
    public final String description;
    public final String profilePic;
    public final String coverPic;
    public final String category;
    /**
     * likesCount and myLike can be set after construction so a like toggle can update the page in
     * place; every other field is final.
     */
    public int likesCount;
    public boolean myLike;

    public Page(int pageId, int likesCount, String name, String slug, String description,
                String profilePic, String coverPic, String category, boolean myLike) {
        this.pageId = pageId;
        this.name = name;
        this.slug = slug;
        this.description = description;
        this.profilePic = profilePic;
        this.coverPic = coverPic;
        this.category = category;
        this.likesCount = likesCount;
        this.myLike = myLike;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Page)) return false;

        Page obj = (Page) o;
        // name, slug, description and category are compared by calling equals on this object's
        // values, so they are expected to be non-null. profilePic and coverPic use a comparison
        // that accepts null, so two null pictures count as equal.
        return pageId == obj.pageId
                && name.equals(obj.name)
                && slug.equals(obj.slug)
                && description.equals(obj.description)
                && Intrinsics.areEqual(profilePic, obj.profilePic)
                && Intrinsics.areEqual(coverPic, obj.coverPic)
                && category.equals(obj.category)
                && likesCount == obj.likesCount
                && myLike == obj.myLike;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same fields as equals. Each null picture adds
        // 0, so equal pages always get equal hashes.
        int result = Integer.hashCode(pageId);
        result = 31 * result + name.hashCode();
        result = 31 * result + slug.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + (profilePic != null ? profilePic.hashCode() : 0);
        result = 31 * result + (coverPic != null ? coverPic.hashCode() : 0);
        result = 31 * result + category.hashCode();
        result = 31 * result + Integer.hashCode(likesCount);
        result = 31 * result + Boolean.hashCode(myLike);
        return result;
    }

    @Override
    public String toString() {
        // The two fields that can change are read once into locals before the string is built.
        int likes = likesCount;
        boolean liked = myLike;
        StringBuilder builder = new StringBuilder();
        builder.append("FtPage(id=");
        builder.append(pageId);
        builder.append(", name=");
        builder.append(name);
        builder.append(", slug=");
        builder.append(slug);
        builder.append(", description=");
        builder.append(description);
        builder.append(", profilePic=");
        builder.append(profilePic);
        builder.append(", coverPic=");
        builder.append(coverPic);
        builder.append(", category=");
        builder.append(category);
        builder.append(", likesCount=");
        builder.append(likes);
        builder.append(", myLike=");
        builder.append(liked);
        builder.append(")");
        return builder.toString();
    }
}
