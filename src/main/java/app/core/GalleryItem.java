/*
 * Holds one gallery media item: the item and post ids, the media URL and type, thumbnail and
 * poster, a share flag and a creation time, with equals, hashCode and toString over all eight
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryItem {
    public final int id;
    public final int postId;
    public final String url;
    public final String mediaType;
    public final String thumb;
    public final String poster;
    public final boolean canShare;
    public final String createdAt;

    /**
     * canShare is the last constructor parameter but sits before createdAt in field order, so
     * callers must pass createdAt first and canShare last.
     */
    public GalleryItem(int id, int postId, String url, String mediaType, String thumb, String poster, String createdAt, boolean canShare) {
        DataClassHelpers.requireNonNull3(thumb, poster, createdAt);
        this.id = id;
        this.postId = postId;
        this.url = url;
        this.mediaType = mediaType;
        this.thumb = thumb;
        this.poster = poster;
        this.canShare = canShare;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof GalleryItem)) {
                return false;
            }
            GalleryItem galleryItem = (GalleryItem) obj;
            // Ids and the share flag are compared by value, url and mediaType with equals, and
            // thumb, poster and createdAt with a null-tolerant check.
            if (this.id != galleryItem.id || this.postId != galleryItem.postId || !this.url.equals(galleryItem.url) || !this.mediaType.equals(galleryItem.mediaType) || !Intrinsics.areEqual(this.thumb, galleryItem.thumb) || !Intrinsics.areEqual(this.poster, galleryItem.poster) || this.canShare != galleryItem.canShare || !Intrinsics.areEqual(this.createdAt, galleryItem.createdAt)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order equals uses them with a multiplier of 31, and adds the
        // createdAt hash last.
        return this.createdAt.hashCode() + CommonUtils.hashBoolean(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.postId, Integer.hashCode(this.id) * 31, 31), 31, this.url), 31, this.mediaType), 31, this.thumb), 31, this.poster), 31, this.canShare);
    }

    @Override
    public final String toString() {
        // The builder starts with both ids, and the remaining fields are appended in declaration
        // order.
        StringBuilder builder = HashUtils.startBuilder("GalleryItem(id=", this.id, ", postId=", this.postId, ", url=");
        DataClassHelpers.appendAll4(builder, this.url, ", mediaType=", this.mediaType, ", thumb=");
        DataClassHelpers.appendAll4(builder, this.thumb, ", poster=", this.poster, ", canShare=");
        builder.append(this.canShare);
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(")");
        return builder.toString();
    }
}
