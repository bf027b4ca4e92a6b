/*
 * Immutable value for one share-screen media item. Two items are equal when their uri, kind and
 * mime type all match.
 */
package app.core;

import android.net.Uri;

/** One media item handed to the share screen: its uri, kind ("image" or "video") and mime type. */
public final class SharedItem {
    public final Uri uri;
    public final String kind;
    public final String mimeType;

    public SharedItem(Uri uri, String kind, String mimeType) {
        this.uri = uri;
        this.kind = kind;
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false. Objects.equals lets a null
        // field match only another null field.
        if (!(other instanceof SharedItem)) return false;
        SharedItem o = (SharedItem) other;
        return java.util.Objects.equals(uri, o.uri) && java.util.Objects.equals(kind, o.kind)
                && java.util.Objects.equals(mimeType, o.mimeType);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items share a hash code.
        return java.util.Objects.hash(uri, kind, mimeType);
    }

    @Override
    public String toString() {
        return "SharedItem(uri=" + uri + ", kind=" + kind + ", mimeType=" + mimeType + ")";
    }
}
