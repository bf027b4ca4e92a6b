/*
 * Immutable pair of a media string and a caption, compared and hashed by value.
 */
package app.core;

import java.util.Objects;

public final class MediaParts {
    public final String media;
    public final String caption;

    public MediaParts(String media, String caption) {
        // Both values must be non-null; either null throws NullPointerException here, which lets
        // hashCode call them without checks.
        media.getClass();
        caption.getClass();
        this.media = media;
        this.caption = caption;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaParts)) {
            return false;
        }
        MediaParts that = (MediaParts) other;
        if (!Objects.equals(this.media, that.media)) {
            return false;
        }
        if (!Objects.equals(this.caption, that.caption)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Media hash times 31 plus caption hash, so swapping media and caption generally gives a
        // different hash.
        int result = this.media.hashCode() * 31;
        return this.caption.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Produces text such as Parts(media=a, caption=b).
        return CommonUtils.concatFive("Parts(media=", this.media, ", caption=", this.caption, ")");
    }
}
