/*
 * Immutable value of kind, name and url, with field-by-field equals, hashCode and toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class MediaItem2 {
    public final String kind;
    public final String name;
    public final String url;

    public MediaItem2(String str, String str2, String str3) {
        // name and url must be non-null, since getClass throws NullPointerException on null. kind
        // is not checked here, but equals and hashCode call methods on it, so it must be non-null
        // too.
        str2.getClass();
        str3.getClass();
        this.kind = str;
        this.name = str2;
        this.url = str3;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MediaItem2) {
                MediaItem2 mediaItem2 = (MediaItem2) obj;
                if (this.kind.equals(mediaItem2.kind) && Intrinsics.areEqual(this.name, mediaItem2.name) && Intrinsics.areEqual(this.url, mediaItem2.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.url.hashCode() + HashUtils.hashWith(this.kind.hashCode() * 31, 31, this.name);
    }

    public final String toString() {
        return StringJoins.appendAll(HashUtils.builderOf("Media(kind=", this.kind, ", name=", this.name, ", url="), this.url, ")");
    }
}
