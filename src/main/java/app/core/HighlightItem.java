/*
 * Value object for one highlight entry: id, story id, optional image and video urls, content text
 * and an added-at string. Equality, hashing and the text form cover all six fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class HighlightItem {
    public final int id;
    public final int storyId;
    public final String imageUrl;
    public final String videoUrl;
    public final String content;
    public final String addedAt;

    public HighlightItem(int id, int storyId, String imageUrl, String videoUrl, String content, String addedAt) {
        this.id = id;
        this.storyId = storyId;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.content = content;
        this.addedAt = addedAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HighlightItem)) {
            return false;
        }

        HighlightItem other = (HighlightItem) obj;
        // The urls may be null and are compared null-safely. content and addedAt are dereferenced
        // on this side, so both must be non-null.
        return this.id == other.id && this.storyId == other.storyId && Intrinsics.areEqual(this.imageUrl, other.imageUrl) && Intrinsics.areEqual(this.videoUrl, other.videoUrl) && this.content.equals(other.content) && this.addedAt.equals(other.addedAt);
    }

    @Override
    public int hashCode() {
        int hashCode = Integer.hashCode(this.id) * 31;
        int withStory = HashUtils.combineInt(this.storyId, hashCode, 31);
        String str = this.imageUrl;
        // A null url adds 0 to the hash, which stays consistent with equals, where two null urls
        // count as equal.
        int withImage = (withStory + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.videoUrl;
        int withContent = HashUtils.combineString((withImage + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.content);
        // addedAt is added last without a further multiply, so it must be non-null for hashing
        // too.
        return this.addedAt.hashCode() + withContent;
    }

    @Override
    public String toString() {
        StringBuilder builder = TextJoin.startBuilder("HighlightItem(id=", this.id, ", storyId=", this.storyId, ", imageUrl=");
        AppHelpers5.appendAll4(builder, this.imageUrl, ", videoUrl=", this.videoUrl, ", content=");
        return HashUtils.finishToString(builder.append(this.content), ", addedAt=", this.addedAt, ")");
    }
}
