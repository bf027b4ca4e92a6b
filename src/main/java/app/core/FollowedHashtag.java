package app.core;

/**
 * Immutable record of a followed hashtag with its creation time text and post count, and equality
 * and hashing cover all three fields.
 */
public final class FollowedHashtag {
    /**
     * tag and createdAt must be non-null, because equals and hashCode call their methods directly.
     */
    public final String tag;
    public final String createdAt;
    public final int postCount;

    public FollowedHashtag(String tag, String createdAt, int postCount) {
        this.tag = tag;
        this.createdAt = createdAt;
        this.postCount = postCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FollowedHashtag)) {
            return false;
        }
        FollowedHashtag other = (FollowedHashtag) obj;
        if (!this.tag.equals(other.tag) || !this.createdAt.equals(other.createdAt) || this.postCount != other.postCount) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes tag and createdAt first, then adds the hash of the post count.
        return Integer.hashCode(this.postCount) + HashUtils.hashWithString(this.tag.hashCode() * 31, 31, this.createdAt);
    }

    @Override
    public final String toString() {
        // Renders as FollowedHashtag(tag=..., createdAt=..., postCount=...).
        return Strings.finishWithInt(HashUtils.builderOf("FollowedHashtag(tag=", this.tag, ", createdAt=", this.createdAt, ", postCount="), ")", this.postCount);
    }
}
