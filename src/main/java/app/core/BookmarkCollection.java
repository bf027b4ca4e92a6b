/*
 * Immutable value holder for one bookmark collection, with equality, hashing and printing over all
 * six fields. equals and hashCode read the same fields, so any two instances that equals accepts
 * always produce the same hash, which hash-based sets and maps rely on.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * A user-named collection of bookmarks with an optional cover.
 */
public final class BookmarkCollection {

    public final int id;
    @NonNull public final String name;
    /**
     * coverPostId and coverImageUrl are the only fields allowed to be null. equals treats two
     * nulls as equal, and hashCode counts a null as 0.
     */
    @Nullable public final Integer coverPostId;
    @Nullable public final String coverImageUrl;
    public final int bookmarkCount;
    @NonNull public final String createdAt;

    public BookmarkCollection(
        int id,
        @NonNull String name,
        @Nullable Integer coverPostId,
        @Nullable String coverImageUrl,
        int bookmarkCount,
        @NonNull String createdAt
    ) {
        this.id = id;
        this.name = name;
        this.coverPostId = coverPostId;
        this.coverImageUrl = coverImageUrl;
        this.bookmarkCount = bookmarkCount;
        this.createdAt = createdAt;
    }

    /**
     * The nullable cover fields go through Intrinsics.areEqual. name and createdAt call equals
     * directly and must not be null.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        // The same instance returns true at once. Any other object must be a BookmarkCollection
        // and match every field in declaration order, and the first mismatch returns false.
        if (this != object) {
            if (!(object instanceof BookmarkCollection)) {
                return false;
            }
            BookmarkCollection other = (BookmarkCollection) object;
            if (this.id != other.id) return false;
            if (!this.name.equals(other.name)) return false;
            if (!Intrinsics.areEqual(this.coverPostId, other.coverPostId)) return false;
            if (!Intrinsics.areEqual(this.coverImageUrl, other.coverImageUrl)) return false;
            if (this.bookmarkCount != other.bookmarkCount) return false;
            return this.createdAt.equals(other.createdAt);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in declaration order, and int overflow simply wraps.
        // Moving coverPostId from null, which adds 0, to any value changes the result.
        int result = Integer.hashCode(this.id);
        result = result * 31 + this.name.hashCode();
        result = result * 31 + (this.coverPostId == null ? 0 : this.coverPostId.hashCode());
        result = result * 31 + (this.coverImageUrl == null ? 0 : this.coverImageUrl.hashCode());
        result = result * 31 + Integer.hashCode(this.bookmarkCount);
        return result * 31 + this.createdAt.hashCode();
    }

    @Override
    public String toString() {
        // Produces text such as BookmarkCollection(id=3, name=Trips, coverPostId=null, ...),
        // because StringBuilder.append prints a null as the word null.
        StringBuilder sb = new StringBuilder();
        sb.append("BookmarkCollection(");
        sb.append("id=").append(this.id);
        sb.append(", name=").append(this.name);
        sb.append(", coverPostId=").append(this.coverPostId);
        sb.append(", coverImageUrl=").append(this.coverImageUrl);
        sb.append(", bookmarkCount=").append(this.bookmarkCount);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(")");
        return sb.toString();
    }
}
