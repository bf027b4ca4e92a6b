/*
 * Immutable media entry with an id, optional image and video URLs, and a caption. It is compared,
 * hashed and printed over all four fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem3 {
    public final int id;
    public final String imageUrl;
    public final String videoUrl;
    public final String caption;

    public MediaItem3(String imageUrl, String videoUrl, String caption, int id) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.caption = caption;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItem3)) {
            return false;
        }
        MediaItem3 mediaItem = (MediaItem3) obj;
        // Both URLs may be null and are compared null-safely through Intrinsics.areEqual, while
        // caption is dereferenced on this side and must be non-null.
        return this.id == mediaItem.id && Intrinsics.areEqual(this.imageUrl, mediaItem.imageUrl) && Intrinsics.areEqual(this.videoUrl, mediaItem.videoUrl) && this.caption.equals(mediaItem.caption);
    }

    @Override
    public final int hashCode() {
        // A standard fold with multiplier 31: ((id*31 + image hash)*31 + video hash)*31 + caption
        // hash, where a null URL counts as 0. For example, id 2 with both URLs null gives 59582
        // plus the caption's hash.
        int iHashCode = Integer.hashCode(this.id) * 31;
        String imageUrl = this.imageUrl;
        int iHashCode2 = (iHashCode + (imageUrl == null ? 0 : imageUrl.hashCode())) * 31;
        String videoUrl = this.videoUrl;
        return this.caption.hashCode() + ((iHashCode2 + (videoUrl != null ? videoUrl.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        return AppHelpers5.appendFour(BuilderHelpers.startWithInt(this.id, "Item(id=", ", imageUrl=", this.imageUrl, ", videoUrl="), this.videoUrl, ", caption=", this.caption, ")");
    }
}
