/*
 * Immutable record of a post id, yearsAgo, postYear, a preview text and three optional strings,
 * with equality, hashing and a string form over all seven fields.
 */
package app.core;


import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class Memory {

    public final int postId;
    public final int yearsAgo;
    public final int postYear;
    @NotNull
    public final String contentPreview;
    @Nullable
    public final String imageUrl;
    @Nullable
    public final String location;
    @Nullable
    public final String feeling;

    /**
     * yearsAgo and postYear are stored as given; nothing here checks that they agree.
     * contentPreview must be non-null. imageUrl, location and feeling may be null; they compare
     * through Intrinsics.areEqual and hash as 0 when null.
     */
    public Memory(int postId,
            int yearsAgo,
            int postYear,
            @NotNull String contentPreview,
            @Nullable String imageUrl,
            @Nullable String location,
            @Nullable String feeling) {
        this.postId = postId;
        this.yearsAgo = yearsAgo;
        this.postYear = postYear;
        this.contentPreview = contentPreview;
        this.imageUrl = imageUrl;
        this.location = location;
        this.feeling = feeling;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        // Two objects are equal only when all seven fields match, and the three nullable strings
        // count as equal when both are null.
        return other instanceof Memory
                && this.postId == ((Memory) other).postId
                && this.yearsAgo == ((Memory) other).yearsAgo
                && this.postYear == ((Memory) other).postYear
                && this.contentPreview.equals(((Memory) other).contentPreview)
                && Intrinsics.areEqual(this.imageUrl, ((Memory) other).imageUrl)
                && Intrinsics.areEqual(this.location, ((Memory) other).location)
                && Intrinsics.areEqual(this.feeling, ((Memory) other).feeling);
    }

    @Override public int hashCode() {
        // Folds the seven fields in declaration order with the factor 31, and each null string
        // adds 0, matching the null handling in equals. Example: postId 1, yearsAgo 2 and postYear
        // 3 give 1026 before the strings are folded in. Int overflow simply wraps.
        int result = Integer.hashCode(this.postId);
        result = result * 31 + Integer.hashCode(this.yearsAgo);
        result = result * 31 + Integer.hashCode(this.postYear);
        result = result * 31 + this.contentPreview.hashCode();
        result = result * 31 + (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
        result = result * 31 + (this.location != null ? this.location.hashCode() : 0);
        return result * 31 + (this.feeling != null ? this.feeling.hashCode() : 0);
    }

    @Override @NotNull public String toString() {
        // Prints every field, including the full contentPreview, and prints "null" for absent
        // optional values.
        return "Memory(postId=" + this.postId + ", yearsAgo=" + this.yearsAgo + ", postYear=" + this.postYear + ", contentPreview=" + this.contentPreview + ", imageUrl=" + this.imageUrl + ", location=" + this.location + ", feeling=" + this.feeling + ")";
    }
}
