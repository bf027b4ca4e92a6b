/*
 * Immutable value pairing a tag and its tag name with two counts, sharedPosts and usageCount.
 * Equality, hashing and the text form use all four fields.
 */
package app.core;

public final class RelatedTag {
    public final int sharedPosts;
    public final String tag;
    public final String tagName;
    public final int usageCount;

    /**
     * The constructor takes the two ints first and the strings after, unlike the field order used
     * by equals and toString.
     */
    public RelatedTag(int sharedPosts, int usageCount, String tag, String tagName) {
        this.tag = tag;
        this.tagName = tagName;
        this.sharedPosts = sharedPosts;
        this.usageCount = usageCount;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof RelatedTag)) {
                return false;
            }
            RelatedTag relatedTag = (RelatedTag) obj;
            // Both strings must be non-null, because equals calls tag.equals and tagName.equals
            // directly.
            if (!this.tag.equals(relatedTag.tag) || !this.tagName.equals(relatedTag.tagName) || this.sharedPosts != relatedTag.sharedPosts || this.usageCount != relatedTag.usageCount) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Combines tag, tagName and sharedPosts through HashUtils with multiplier 31 and adds the
        // hash of usageCount last. This keeps hashes equal for equal objects.
        return Integer.hashCode(this.usageCount) + HashUtils.combineInt(this.sharedPosts, HashUtils.combineString(this.tag.hashCode() * 31, 31, this.tagName), 31);
    }

    public final String toString() {
        StringBuilder sb = HashUtils.buildFields("RelatedTag(tag=", this.tag, ", tagName=", this.tagName, ", sharedPosts=");
        return HashUtils.appendField(this.sharedPosts, this.usageCount, ", usageCount=", ")", sb);
    }
}
