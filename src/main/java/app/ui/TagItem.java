package app.ui;

/**
 * A followed hashtag (ResponseParser, list of followed tags): the tag, when it was followed
 * ("created_at") and how many posts carry it.
 */
public final class TagItem {
    public final String tag;
    public final String createdAt;
    public final int postCount;

    public TagItem(String tag, String createdAt, int postCount) {
        this.tag = tag;
        this.createdAt = createdAt;
        this.postCount = postCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TagItem)) {
            return false;
        }
        TagItem other = (TagItem) obj;
        return tag.equals(other.tag) && createdAt.equals(other.createdAt) && postCount == other.postCount;
    }

    @Override
    public int hashCode() {
        return (tag.hashCode() * 31 + createdAt.hashCode()) * 31 + Integer.hashCode(postCount);
    }

    @Override
    public String toString() {
        return "TagItem(tag=" + tag + ", createdAt=" + createdAt + ", postCount=" + postCount + ")";
    }
}
