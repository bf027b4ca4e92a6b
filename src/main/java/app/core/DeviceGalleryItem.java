/*
 * Immutable value for one gallery entry (id, content uri, bucket, modification time, video flag
 * and duration), with field-by-field equality and a matching hash.
 */
package app.core;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceGalleryItem {
    public final String bucket;
    public final long dateModified;
    public final long durationMs;
    public final long id;
    public final boolean isVideo;
    public final Uri uri;

    public DeviceGalleryItem(long id, Uri uri, String bucket, long dateModified, boolean isVideo, long durationMs) {
        // bucket must be non-null; a null throws NullPointerException here, before any field is
        // set.
        bucket.getClass();
        this.id = id;
        this.uri = uri;
        this.bucket = bucket;
        this.dateModified = dateModified;
        this.isVideo = isVideo;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceGalleryItem)) {
            return false;
        }
        DeviceGalleryItem deviceGalleryItem = (DeviceGalleryItem) obj;
        // Equal only when all six fields match; uri is compared with its own equals.
        return this.id == deviceGalleryItem.id && this.uri.equals(deviceGalleryItem.uri) && Intrinsics.areEqual(this.bucket, deviceGalleryItem.bucket) && this.dateModified == deviceGalleryItem.dateModified && this.isVideo == deviceGalleryItem.isVideo && this.durationMs == deviceGalleryItem.durationMs;
    }

    @Override
    public final int hashCode() {
        // Each field that equals compares feeds the hash, in the same order and with multiplier
        // 31, starting from Long.hashCode(id), so id = 2 begins at 2 * 31 = 62.
        int hash = Long.hashCode(this.id) * 31;
        int withBucket = TextUtil.hashString((this.uri.hashCode() + hash) * 31, 31, this.bucket);
        int withVideo = CommonUtils.hashBoolean(HashUtils.combineLong(this.dateModified, withBucket, 31), 31, this.isVideo);
        return Long.hashCode(this.durationMs) + withVideo;
    }

    @Override
    public final String toString() {
        return "DeviceGalleryItem(id=" + this.id + ", uri=" + this.uri + ", bucket=" + this.bucket + ", dateModified=" + this.dateModified + ", isVideo=" + this.isVideo + ", durationMs=" + this.durationMs + ")";
    }
}
