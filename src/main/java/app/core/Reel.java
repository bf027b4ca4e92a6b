/*
 * Carries one reel's data: author, media, counters and viewer-specific flags, with value equality
 * over every field. The counters likesCount, commentsCount and sharesCount and the flags myLike,
 * isFollowing and saved can be updated in place; all other fields are fixed at construction.
 * equals, hashCode and toString walk the fields in constructor order and skip reelId.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Reel {
    public final String avatar;
    public final String caption;
    public final String createdAt;
    public final String displayName;
    /**
     * Mutable fields take part in equals and hashCode, so changing one while the reel is a HashMap
     * key or HashSet member loses it there.
     */
    public boolean isFollowing;
    public final boolean isLive;
    public final boolean isOwn;
    public final boolean isPremium;
    public final boolean isVerified;
    public int likesCount;
    public final String videoUrl;
    public final String thumbnail;
    public int commentsCount;
    public boolean myLike;
    public final int id;
    /** The id under the name the reel list code reads. */
    public final int reelId;
    public boolean saved;
    public int sharesCount;
    public final int streamId;
    public final int userId;
    public final String username;
    public final int viewCount;

    public Reel(int id, int userId, String username, String displayName, String avatar, boolean isVerified, boolean isPremium, String caption, String videoUrl, String thumbnail, int likesCount, int commentsCount, boolean myLike, String createdAt, boolean isLive, int streamId, boolean isFollowing, boolean isOwn, boolean saved, int viewCount, int sharesCount) {
        this.id = id;
        this.reelId = id;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.avatar = avatar;
        this.isVerified = isVerified;
        this.isPremium = isPremium;
        this.caption = caption;
        this.videoUrl = videoUrl;
        this.thumbnail = thumbnail;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.myLike = myLike;
        this.createdAt = createdAt;
        this.isLive = isLive;
        this.streamId = streamId;
        this.isFollowing = isFollowing;
        this.isOwn = isOwn;
        this.saved = saved;
        this.viewCount = viewCount;
        this.sharesCount = sharesCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reel)) {
            return false;
        }
        Reel reel = (Reel) obj;
        // avatar and thumbnail may be null and are compared null-safely; username, displayName,
        // caption, videoUrl and createdAt call equals on this side, so a null in one of them
        // throws.
        return this.id == reel.id && this.userId == reel.userId && this.username.equals(reel.username) && this.displayName.equals(reel.displayName) && Intrinsics.areEqual(this.avatar, reel.avatar) && this.isVerified == reel.isVerified && this.isPremium == reel.isPremium && this.caption.equals(reel.caption) && this.videoUrl.equals(reel.videoUrl) && Intrinsics.areEqual(this.thumbnail, reel.thumbnail) && this.likesCount == reel.likesCount && this.commentsCount == reel.commentsCount && this.myLike == reel.myLike && this.createdAt.equals(reel.createdAt) && this.isLive == reel.isLive && this.streamId == reel.streamId && this.isFollowing == reel.isFollowing && this.isOwn == reel.isOwn && this.saved == reel.saved && this.viewCount == reel.viewCount && this.sharesCount == reel.sharesCount;
    }

    public final int hashCode() {
        // The running value is passed through the helpers field by field, each call taking the
        // previous result and the factor 31.
        int idHash = Integer.hashCode(this.id) * 31;
        int namesHash = HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.userId, idHash, 31), 31, this.username), 31, this.displayName);
        String avatar = this.avatar;
        // A null avatar or thumbnail adds 0 before the next multiply by 31, matching the null-safe
        // comparison in equals.
        int mediaHash = HashUtils.hashString(HashUtils.hashString(CommonUtils.hashBoolean(CommonUtils.hashBoolean((namesHash + (avatar == null ? 0 : avatar.hashCode())) * 31, 31, this.isVerified), 31, this.isPremium), 31, this.caption), 31, this.videoUrl);
        String thumbnail = this.thumbnail;
        int thumbnailHash = (mediaHash + (thumbnail != null ? thumbnail.hashCode() : 0)) * 31;
        int likesHash = HashUtils.hashInt(this.likesCount, thumbnailHash, 31);
        int commentsHash = CommonUtils.hashBoolean(HashUtils.hashString(CommonUtils.hashBoolean(HashUtils.hashInt(this.commentsCount, likesHash, 31), 31, this.myLike), 31, this.createdAt), 31, this.isLive);
        int flagsHash = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashInt(this.streamId, commentsHash, 31), 31, this.isFollowing), 31, this.isOwn), 31, this.saved);
        int viewsHash = HashUtils.hashInt(this.viewCount, flagsHash, 31);
        return Integer.hashCode(this.sharesCount) + viewsHash;
    }

    public final String toString() {
        // Mutable fields are read once into locals, so each appears in the string with the single
        // value read here.
        int likesCount = this.likesCount;
        int commentsCount = this.commentsCount;
        boolean myLike = this.myLike;
        boolean isFollowing = this.isFollowing;
        boolean saved = this.saved;
        int sharesCount = this.sharesCount;
        // Each helper call appends a value and the label of the next field, so labels and values
        // alternate; the result reads like "Reel(id=1, userId=2, username=..., sharesCount=0)" and
        // leaves out reelId.
        StringBuilder buildSequence = AppHelpers2.buildSequence("Reel(id=", this.id, ", userId=", this.userId, ", username=");
        AppHelpers5.appendAll4(buildSequence, this.username, ", displayName=", this.displayName, ", avatar=");
        DrawableFactory.appendStringBoolean(buildSequence, this.avatar, ", isVerified=", this.isVerified, ", isPremium=");
        DrawableFactory.appendBooleanString(buildSequence, this.isPremium, ", caption=", this.caption, ", videoUrl=");
        AppHelpers5.appendAll4(buildSequence, this.videoUrl, ", thumbnail=", this.thumbnail, ", likesCount=");
        ViewUtils.appendInts(likesCount, commentsCount, ", commentsCount=", ", myLike=", buildSequence);
        DrawableFactory.appendBooleanString(buildSequence, myLike, ", createdAt=", this.createdAt, ", isLive=");
        DrawableFactory.appendBooleanInt(this.streamId, ", streamId=", ", isFollowing=", buildSequence, this.isLive);
        DataClassHelpers.appendBooleans(buildSequence, isFollowing, ", isOwn=", this.isOwn, ", saved=");
        DrawableFactory.appendBooleanInt(this.viewCount, ", viewCount=", ", sharesCount=", buildSequence, saved);
        return ViewUtils.appendIntAndClose(buildSequence, ")", sharesCount);
    }
}
