/*
 * Immutable record of an id, title, length in seconds, three URLs, a ready flag and a list of
 * segments. It provides value equality, hashing and a readable toString over every field.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class LiveClip {
    public final int id;
    public final String title;
    public final int seconds;
    public final String shareUrl;
    public final String fileUrl;
    public final String thumbnailUrl;
    public final boolean ready;
    /**
     * This is a raw ArrayList, so element types are unchecked; equality and hashing rely on the
     * elements' own equals and hashCode.
     */
    public final ArrayList segments;

    public LiveClip(int id, String title, int seconds, String shareUrl, String fileUrl, String thumbnailUrl, boolean ready, ArrayList segments) {
        this.id = id;
        this.title = title;
        this.seconds = seconds;
        this.shareUrl = shareUrl;
        this.fileUrl = fileUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.ready = ready;
        this.segments = segments;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveClip)) {
            return false;
        }
        LiveClip liveClip = (LiveClip) other;
        // fileUrl and thumbnailUrl may be null and go through the null-safe Intrinsics.areEqual,
        // while title, shareUrl and segments are dereferenced directly and must be non-null.
        // Segment lists are equal only when they hold the same elements in the same order.
        return this.id == liveClip.id && this.title.equals(liveClip.title) && this.seconds == liveClip.seconds && this.shareUrl.equals(liveClip.shareUrl) && Intrinsics.areEqual(this.fileUrl, liveClip.fileUrl) && Intrinsics.areEqual(this.thumbnailUrl, liveClip.thumbnailUrl) && this.ready == liveClip.ready && this.segments.equals(liveClip.segments);
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.addHash(Integer.hashCode(this.id) * 31, 31, this.title);
        int hash2 = HashUtils.addHash(HashUtils.addIntHash(this.seconds, hash, 31), 31, this.shareUrl);
        String file = this.fileUrl;
        // A null fileUrl or thumbnailUrl contributes 0 to the hash, which keeps hashing consistent
        // with equals treating two nulls as equal.
        int hash3 = (hash2 + (file == null ? 0 : file.hashCode())) * 31;
        String thumbnail = this.thumbnailUrl;
        int hash4 = CommonUtils.hashBoolean((hash3 + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31, 31, this.ready);
        return this.segments.hashCode() + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder w = AppHelpers5.newBuilderFive(this.id, "LiveClip(id=", ", title=", this.title, ", seconds=");
        DrawableFactory.appendIntFields(this.seconds, ", shareUrl=", this.shareUrl, ", fileUrl=", w);
        AppHelpers5.appendAll4(w, this.fileUrl, ", thumbnailUrl=", this.thumbnailUrl, ", ready=");
        w.append(this.ready);
        w.append(", segments=");
        w.append(this.segments);
        w.append(")");
        return w.toString();
    }
}
