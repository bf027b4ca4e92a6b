/*
 * Immutable value for one video entry. equals, hashCode and toString all cover the thirteen
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class VideoRecord {
    public final int id;
    public final String title;
    public final String description;
    public final int durationSec;
    public final int views;
    public final String visibility;
    public final boolean published;
    public final boolean trashed;
    public final String createdAt;
    /**
     * Boxed so it can be null. For equals, null, true and false are three distinct states, and
     * null hashes as 0.
     */
    public final Boolean sourceReady;
    public final int vodId;
    public final boolean teamHidden;
    public final boolean hlsReady;

    public VideoRecord(int id, String title, String description, int durationSec, int views, String visibility, boolean published, boolean trashed, String createdAt, Boolean sourceReady, int vodId, boolean teamHidden, boolean hlsReady) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.durationSec = durationSec;
        this.views = views;
        this.visibility = visibility;
        this.published = published;
        this.trashed = trashed;
        this.createdAt = createdAt;
        this.sourceReady = sourceReady;
        this.vodId = vodId;
        this.teamHidden = teamHidden;
        this.hlsReady = hlsReady;
    }

    public String toString() {
        // The text starts with "Rec(" and labels title as "titel", so searches in logs must use
        // those labels.
        return "Rec(id=" + this.id + ", titel=" + this.title + ", description=" + this.description + ", durationSec=" + this.durationSec + ", views=" + this.views + ", visibility=" + this.visibility + ", published=" + this.published + ", trashed=" + this.trashed + ", createdAt=" + this.createdAt + ", sourceReady=" + this.sourceReady + ", vodId=" + this.vodId + ", teamHidden=" + this.teamHidden + ", hlsReady=" + this.hlsReady + ')';
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Only sourceReady is
        // null-checked, so every String field must be non-null or hashCode throws.
        return (((((((((((((((((((((((Integer.hashCode(this.id) * 31) + this.title.hashCode()) * 31) + this.description.hashCode()) * 31) + Integer.hashCode(this.durationSec)) * 31) + Integer.hashCode(this.views)) * 31) + this.visibility.hashCode()) * 31) + Boolean.hashCode(this.published)) * 31) + Boolean.hashCode(this.trashed)) * 31) + this.createdAt.hashCode()) * 31) + (this.sourceReady == null ? 0 : this.sourceReady.hashCode())) * 31) + Integer.hashCode(this.vodId)) * 31) + Boolean.hashCode(this.teamHidden)) * 31) + Boolean.hashCode(this.hlsReady);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoRecord)) {
            return false;
        }
        VideoRecord recVar = (VideoRecord) obj;
        // String fields call equals on this object's values, so a null string field here throws.
        // sourceReady uses the null-tolerant Intrinsics.areEqual.
        return this.id == recVar.id && this.title.equals(recVar.title) && this.description.equals(recVar.description) && this.durationSec == recVar.durationSec && this.views == recVar.views && this.visibility.equals(recVar.visibility) && this.published == recVar.published && this.trashed == recVar.trashed && this.createdAt.equals(recVar.createdAt) && Intrinsics.areEqual(this.sourceReady, recVar.sourceReady) && this.vodId == recVar.vodId && this.teamHidden == recVar.teamHidden && this.hlsReady == recVar.hlsReady;
    }
}
