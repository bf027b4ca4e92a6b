/*
 * Immutable pair of an album name and a count, compared, hashed and printed by both fields.
 */
package app.core;

public final class GalleryAlbum {
    public final String albumName;
    public final int albumCount;

    public GalleryAlbum(final String albumName, final int albumCount) {
        this.albumName = albumName;
        this.albumCount = albumCount;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GalleryAlbum)) {
            return false;
        }
        final GalleryAlbum o = (GalleryAlbum) other;
        // albumName must be non-null, because equals and hashCode both call methods on it and
        // would throw otherwise.
        return albumName.equals(o.albumName) && albumCount == o.albumCount;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal albums always hash alike.
        return Integer.hashCode(albumCount) + 31 * albumName.hashCode();
    }

    @Override
    public String toString() {
        return ViewUtils.joinWithInt(albumCount, "GalleryAlbum(name=", albumName, ", count=", ")");
    }
}
