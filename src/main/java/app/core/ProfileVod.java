/*
 * Immutable value holder for one profile video that compares, hashes and prints all eight fields.
 * Only thumbnail may be null; title, createdAt and visibility are called directly by equals and
 * hashCode, so they must be non-null.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * A video on a profile's VOD tab. The thumbnail may be null.
 */
public final class ProfileVod {

    public final int id;
    public final int userId;
    @NonNull public final String title;
    @Nullable public final String thumbnail;
    /**
     * durationSec and viewCount are stored as given with no range check, so zero or negative
     * values pass through.
     */
    public final int durationSec;
    public final int viewCount;
    @NonNull public final String createdAt;
    /**
     * visibility is compared by exact String.equals, so values that differ only in case make two
     * videos unequal.
     */
    @NonNull public final String visibility;

    public ProfileVod(int id, int userId, @NonNull String title, @Nullable String thumbnail, int durationSec, int viewCount, @NonNull String createdAt, @NonNull String visibility) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.durationSec = durationSec;
        this.viewCount = viewCount;
        this.createdAt = createdAt;
        this.visibility = visibility;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Fields are checked in declaration order, and the first mismatch returns false; the same
        // instance returns true without any comparison.
        if (this != object) {
            if (!(object instanceof ProfileVod)) {
                return false;
            }
            ProfileVod other = (ProfileVod) object;
            if (this.id != other.id) return false;
            if (this.userId != other.userId) return false;
            if (!this.title.equals(other.title)) return false;
            if (!Intrinsics.areEqual(this.thumbnail, other.thumbnail)) return false;
            if (this.durationSec != other.durationSec) return false;
            if (this.viewCount != other.viewCount) return false;
            if (!this.createdAt.equals(other.createdAt)) return false;
            return this.visibility.equals(other.visibility);
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running result by 31 and adds the next field's hash, and a null
        // thumbnail adds 0.
        int result = Integer.hashCode(this.id);
        result = result * 31 + Integer.hashCode(this.userId);
        result = result * 31 + this.title.hashCode();
        result = result * 31 + (this.thumbnail == null ? 0 : this.thumbnail.hashCode());
        result = result * 31 + Integer.hashCode(this.durationSec);
        result = result * 31 + Integer.hashCode(this.viewCount);
        result = result * 31 + this.createdAt.hashCode();
        return result * 31 + this.visibility.hashCode();
    }

    @Override
    public String toString() {
        // A null thumbnail prints as thumbnail=null.
        StringBuilder sb = new StringBuilder();
        sb.append("ProfileVod(");
        sb.append("id=").append(this.id);
        sb.append(", userId=").append(this.userId);
        sb.append(", title=").append(this.title);
        sb.append(", thumbnail=").append(this.thumbnail);
        sb.append(", durationSec=").append(this.durationSec);
        sb.append(", viewCount=").append(this.viewCount);
        sb.append(", createdAt=").append(this.createdAt);
        sb.append(", visibility=").append(this.visibility);
        sb.append(")");
        return sb.toString();
    }
}
