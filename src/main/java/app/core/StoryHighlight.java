/*
 * Immutable value holder for one story highlight, with field-wise equals, hashCode and toString
 * over its five fields; only coverUrl may be null.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * A story highlight: title, optional cover and number of items.
 */
public final class StoryHighlight {

    public final int id;
    @NonNull public final String title;
    @Nullable public final String coverUrl;
    public final int itemCount;
    @NonNull public final String createdAt;

    /**
     * The constructor takes title before id, unlike the field order, so callers pass the string
     * first, followed by id, coverUrl, itemCount and createdAt.
     */
    public StoryHighlight(@NonNull String title, int id, @Nullable String coverUrl, int itemCount, @NonNull String createdAt) {
        this.id = id;
        this.title = title;
        this.coverUrl = coverUrl;
        this.itemCount = itemCount;
        this.createdAt = createdAt;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // The same instance returns true. Otherwise id, title, coverUrl, itemCount and createdAt
        // must all match, and Intrinsics.areEqual treats two null covers as equal.
        if (this != object) {
            if (!(object instanceof StoryHighlight)) {
                return false;
            }
            StoryHighlight other = (StoryHighlight) object;
            if (this.id != other.id) return false;
            if (!this.title.equals(other.title)) return false;
            if (!Intrinsics.areEqual(this.coverUrl, other.coverUrl)) return false;
            if (this.itemCount != other.itemCount) return false;
            return this.createdAt.equals(other.createdAt);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fold with multiplier 31 in field order. A null coverUrl adds 0, and title and createdAt
        // must be non-null.
        int result = Integer.hashCode(this.id);
        result = result * 31 + this.title.hashCode();
        result = result * 31 + (this.coverUrl == null ? 0 : this.coverUrl.hashCode());
        result = result * 31 + Integer.hashCode(this.itemCount);
        return result * 31 + this.createdAt.hashCode();
    }

    @Override
    public String toString() {
        // Prints in field order, not constructor order, so id comes before title.
        StringBuilder sb = new StringBuilder();
        sb.append("StoryHighlight(");
        sb.append("id=").append(this.id);
        sb.append(", title=").append(this.title);
        sb.append(", coverUrl=").append(this.coverUrl);
        sb.append(", itemCount=").append(this.itemCount);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(")");
        return sb.toString();
    }
}
