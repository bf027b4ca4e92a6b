/*
 * Immutable value holding one blog post summary: identity, text, image, timestamp, view count and
 * author. equals, hashCode and toString all cover the same eight fields, so two items with
 * identical field values compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class BlogPostItem {

    public final int id;

    public final String title;

    public final String excerpt;

    public final String imageUrl;

    public final String createdAt;

    public final int views;

    public final String authorName;

    public final String authorAvatar;

    /**
     * Parameter order differs from field order: views comes second, right after id, so positional
     * callers must pass it there.
     */
    public BlogPostItem(int id, int views, String title, String excerpt, String imageUrl, String createdAt, String authorName, String authorAvatar) {
        this.id = id;
        this.title = title;
        this.excerpt = excerpt;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.views = views;
        this.authorName = authorName;
        this.authorAvatar = authorAvatar;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BlogPostItem) {
                BlogPostItem blogPostItem = (BlogPostItem) obj;
                // imageUrl and authorAvatar are compared with a null-tolerant helper; the other
                // strings call equals directly, so those fields are expected to be non-null.
                if (this.id == blogPostItem.id && this.title.equals(blogPostItem.title) && this.excerpt.equals(blogPostItem.excerpt) && Intrinsics.areEqual(this.imageUrl, blogPostItem.imageUrl) && this.createdAt.equals(blogPostItem.createdAt) && this.views == blogPostItem.views && this.authorName.equals(blogPostItem.authorName) && Intrinsics.areEqual(this.authorAvatar, blogPostItem.authorAvatar)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.title), 31, this.excerpt);
        String str = this.imageUrl;
        // A null imageUrl adds 0 to the hash, in step with equals, which treats two null URLs as
        // equal; authorAvatar is handled the same way at the end.
        int hash2 = HashUtils.hashString((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.createdAt);
        int hash3 = HashUtils.hashString(HashUtils.hashInt(this.views, hash2, 31), 31, this.authorName);
        String str2 = this.authorAvatar;
        return hash3 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Labels are passed alongside values in field order, so the text reads
        // BlogPostItem(id=..., title=..., ...) and ends with authorAvatar and a closing
        // parenthesis.
        StringBuilder sb = ToStringHelpers.builderWith(this.id, "BlogPostItem(id=", ", title=", this.title, ", excerpt=");
        ToStringHelpers.appendFields(sb, this.excerpt, ", imageUrl=", this.imageUrl, ", createdAt=");
        AppHelpers5.appendMixed(this.views, this.createdAt, ", views=", ", authorName=", sb);
        return ToStringHelpers.appendFieldsAndClose(sb, this.authorName, ", authorAvatar=", this.authorAvatar, ")");
    }
}
