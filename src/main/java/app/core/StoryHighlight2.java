/*
 * Holds one story highlight as an immutable value of seven fields, with value equality over all of
 * them. equals and hashCode use the same fields, so equal instances hash alike and can be used as
 * map keys or set members. toString prints every field under the label StoryHighlightV2.
 */
package app.core;

public final class StoryHighlight2 {
    public final String coverImageUrl;
    public final int highlightId;
    public final boolean isPublic;
    public final int itemsCount;
    public final int sortOrder;
    public final String title;
    public final int userId;

    /**
     * The argument order differs from the field order: sortOrder comes third and itemsCount
     * fourth, so callers must pass them in that order.
     */
    public StoryHighlight2(int id, int userId, int sortOrder, int itemsCount, String title, String coverImageUrl, boolean isPublic) {
        this.highlightId = id;
        this.userId = userId;
        this.title = title;
        this.coverImageUrl = coverImageUrl;
        this.sortOrder = sortOrder;
        this.isPublic = isPublic;
        this.itemsCount = itemsCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StoryHighlight2)) {
                return false;
            }
            StoryHighlight2 other = (StoryHighlight2) obj;
            // title is compared with equals, so a null title here throws a NullPointerException,
            // while coverImageUrl is compared null-safely.
            if (this.highlightId != other.highlightId || this.userId != other.userId || !this.title.equals(other.title)) {
                return false;
            }
            String cover = this.coverImageUrl;
            String otherCover = other.coverImageUrl;
            // Two null cover URLs count as equal, and null against a non-null URL does not.
            if (!Intrinsics.areEqual(cover, otherCover)) {
                return false;
            }
            return this.sortOrder == other.sortOrder && this.isPublic == other.isPublic && this.itemsCount == other.itemsCount;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash chains the fields with multiplier 31, starting from highlightId times 31, and a
        // null cover adds 0 in place of its hashCode.
        int hash = HashUtils.hashString(HashUtils.hashCombine(this.userId, Integer.hashCode(this.highlightId) * 31, 31), 31, this.title);
        String cover = this.coverImageUrl;
        return Integer.hashCode(this.itemsCount) + CommonUtils.hashBoolean(HashUtils.hashCombine(this.sortOrder, (hash + (cover == null ? 0 : cover.hashCode())) * 31, 31), 31, this.isPublic);
    }

    @Override
    public final String toString() {
        StringBuilder builder = AppHelpers2.buildSequence("StoryHighlightV2(id=", this.highlightId, ", userId=", this.userId, ", title=");
        AppHelpers5.appendAll4(builder, this.title, ", coverImageUrl=", this.coverImageUrl, ", sortOrder=");
        HashUtils.appendFlags(this.sortOrder, ", isPublic=", ", itemsCount=", builder, this.isPublic);
        return ViewUtils.finish(builder, ")", this.itemsCount);
    }
}
