/*
 * Holds the data of one live clip in thirteen final fields that are set once by the constructor.
 * equals, hashCode and toString each cover all thirteen, in the constructor's parameter order. Two
 * instances are equal exactly when every value matches.
 */
package app.core;

import java.util.ArrayList;

public final class LiveClipInfo {
    public final int clipId;
    public final int segmentCount;
    /**
     * The constructor stores this list as given, so later changes to it change the results of
     * equals, hashCode and toString.
     */
    public final ArrayList segments;
    public final int seconds;
    public final String shareUrl;
    public final int streamId;
    public final String fileUrl;
    public final String thumbnailUrl;
    public final String title;
    public final int userId;
    public final int views;
    public final boolean ready;
    public final String status;

    public LiveClipInfo(int clipId, int streamId, int userId, String title, int seconds, String shareUrl, String fileUrl, String thumbnailUrl, boolean ready, String status, ArrayList segments, int segmentCount, int views) {
        this.clipId = clipId;
        this.streamId = streamId;
        this.userId = userId;
        this.title = title;
        this.seconds = seconds;
        this.shareUrl = shareUrl;
        this.fileUrl = fileUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.ready = ready;
        this.status = status;
        this.segments = segments;
        this.segmentCount = segmentCount;
        this.views = views;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LiveClipInfo)) {
            return false;
        }
        LiveClipInfo liveClipInfo = (LiveClipInfo) other;
        // title, shareUrl, status and segments are compared by calling equals on this instance's
        // value, so a null in any of them throws NullPointerException. fileUrl and thumbnailUrl go
        // through Intrinsics.areEqual instead, and hashCode also treats those two as nullable.
        return this.clipId == liveClipInfo.clipId && this.streamId == liveClipInfo.streamId && this.userId == liveClipInfo.userId && this.title.equals(liveClipInfo.title) && this.seconds == liveClipInfo.seconds && this.shareUrl.equals(liveClipInfo.shareUrl) && Intrinsics.areEqual(this.fileUrl, liveClipInfo.fileUrl) && Intrinsics.areEqual(this.thumbnailUrl, liveClipInfo.thumbnailUrl) && this.ready == liveClipInfo.ready && this.status.equals(liveClipInfo.status) && this.segments.equals(liveClipInfo.segments) && this.segmentCount == liveClipInfo.segmentCount && this.views == liveClipInfo.views;
    }

    public final int hashCode() {
        // The hash starts from clipId and is multiplied by 31 between fields, as here and in the
        // null checks below. Each helper call receives the running value and 31.
        int clipIdHash = Integer.hashCode(this.clipId) * 31;
        int streamIdHash = HashUtils.hashInt(this.streamId, clipIdHash, 31);
        int titleHash = HashUtils.hashString(HashUtils.hashInt(this.userId, streamIdHash, 31), 31, this.title);
        int shareUrlHash = HashUtils.hashString(HashUtils.hashInt(this.seconds, titleHash, 31), 31, this.shareUrl);
        String fileUrl = this.fileUrl;
        // A null fileUrl contributes 0 instead of throwing, and thumbnailUrl is handled the same
        // way two lines below.
        int fileUrlHash = (shareUrlHash + (fileUrl == null ? 0 : fileUrl.hashCode())) * 31;
        String thumbnailUrl = this.thumbnailUrl;
        int statusHash = HashUtils.hashString(HashUtils.hashBoolean((fileUrlHash + (thumbnailUrl != null ? thumbnailUrl.hashCode() : 0)) * 31, 31, this.ready), 31, this.status);
        int segmentsHash = AppHelpers5.hashListTimes(this.segments, statusHash, 31);
        int segmentCountHash = HashUtils.hashInt(this.segmentCount, segmentsHash, 31);
        // views is added last, without a further multiply by 31.
        return Integer.hashCode(this.views) + segmentCountHash;
    }

    public final String toString() {
        // The output lists every field in constructor order, but clipId is labelled id, for
        // example LiveClipInfo(id=5, streamId=...).
        StringBuilder builder = AppHelpers2.buildSequence("LiveClipInfo(id=", this.clipId, ", streamId=", this.streamId, ", userId=");
        builder.append(this.userId).append(", title=").append(this.title).append(", seconds=");
        builder.append(this.seconds).append(", shareUrl=").append(this.shareUrl).append(", fileUrl=");
        AppHelpers5.appendAll4(builder, this.fileUrl, ", thumbnailUrl=", this.thumbnailUrl, ", ready=");
        builder.append(this.ready).append(", status=").append(this.status).append(", segments=");
        return ViewUtils.appendSuffixed(builder.append(this.segments).append(", segmentCount=").append(this.segmentCount).append(", views="), ")", this.views);
    }
}
