/*
 * Holds one list entry of twelve fields, eleven fixed at construction plus the mutable hidden
 * flag, and gives it value semantics: equals, hashCode and toString each cover all twelve fields.
 * Because hidden takes part in equals and hashCode, an item kept in a hash-based set or used as a
 * map key must not have hidden changed while stored, or later lookups will miss it.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

// hidden is the only mutable field.
public final class ActivityItem {

    @NonNull
    public final String kind;

    public final int id;
    public final int postId;
    public final int authorId;

    @NonNull
    public final String authorName;

    @Nullable
    public final String authorPic;

    public final boolean isPage;
    public final int pageId;

    @NonNull
    public final String text;

    @NonNull
    public final String postExcerpt;

    public final long createdTs;
    public boolean hidden;

    public ActivityItem(
        @NonNull String kind,
        int id,
        int postId,
        int authorId,
        @NonNull String authorName,
        @Nullable String authorPic,
        boolean isPage,
        int pageId,
        @NonNull String text,
        @NonNull String postExcerpt,
        long createdTs,
        boolean hidden
    ) {
        // Only kind is checked here; the other @NonNull strings are stored as given, and a null
        // authorName, text or postExcerpt surfaces later as a NullPointerException from equals or
        // hashCode, which dereference them directly.
        this.kind = Objects.requireNonNull(kind, "kind");
        this.id = id;
        this.postId = postId;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorPic = authorPic;
        this.isPage = isPage;
        this.pageId = pageId;
        this.text = text;
        this.postExcerpt = postExcerpt;
        this.createdTs = createdTs;
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActivityItem)) return false;
        ActivityItem rhs = (ActivityItem) other;
        // authorPic is the only reference compared null-safely, through Intrinsics.areEqual; two
        // items whose hidden flags differ are unequal even when every other field matches.
        return (
            this.kind.equals(rhs.kind) &&
            this.id == rhs.id &&
            this.postId == rhs.postId &&
            this.authorId == rhs.authorId &&
            this.authorName.equals(rhs.authorName) &&
            Intrinsics.areEqual(this.authorPic, rhs.authorPic) &&
            this.isPage == rhs.isPage &&
            this.pageId == rhs.pageId &&
            this.text.equals(rhs.text) &&
            this.postExcerpt.equals(rhs.postExcerpt) &&
            this.createdTs == rhs.createdTs &&
            this.hidden == rhs.hidden
        );
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result * 31 + field, letting int overflow wrap;
        // a null authorPic adds 0 and Boolean.hashCode adds 1231 or 1237. Example: kind "a" (hash
        // 97) and id 1 give 97 * 31 + 1 = 3008 before postId is mixed in.
        int result = this.kind.hashCode();
        result = result * 31 + this.id;
        result = result * 31 + this.postId;
        result = result * 31 + this.authorId;
        result = result * 31 + this.authorName.hashCode();
        result = result * 31 + (this.authorPic == null ? 0 : this.authorPic.hashCode());
        result = result * 31 + Boolean.hashCode(this.isPage);
        result = result * 31 + this.pageId;
        result = result * 31 + this.text.hashCode();
        result = result * 31 + this.postExcerpt.hashCode();
        result = result * 31 + Long.hashCode(this.createdTs);
        result = result * 31 + Boolean.hashCode(this.hidden);
        return result;
    }

    @Override
    public String toString() {
        boolean showHidden = this.hidden;

        StringBuilder sb = new StringBuilder();
        // The label is "Item(" rather than the class name, and the full text and excerpt are
        // written out, so the string can grow long.
        sb.append("Item(kind=");
        sb.append(this.kind);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", postId=");
        sb.append(this.postId);
        sb.append(", authorId=");
        sb.append(this.authorId);
        sb.append(", authorName=");
        sb.append(this.authorName);
        sb.append(", authorPic=");
        sb.append(this.authorPic);
        sb.append(", isPage=");
        sb.append(this.isPage);
        sb.append(", pageId=");
        sb.append(this.pageId);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", postExcerpt=");
        sb.append(this.postExcerpt);
        sb.append(", createdTs=");
        sb.append(this.createdTs);
        sb.append(", hidden=");
        sb.append(showHidden);
        sb.append(")");
        return sb.toString();
    }
}
