/*
 * Holds one reel of a feed: its ids, author details, media URLs, counters and per-viewer flags.
 * equals, hashCode and toString follow the data-class pattern over all 21 fields, so two reels are
 * equal only when every field matches, including the counters and flags. Six fields (likesCount,
 * commentsCount, liked, following, saved, sharesCount) are mutable, so an item can be updated in
 * place; doing so also changes its hash.
 */
package app.ui;
import app.core.TextJoin;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Reel {
    public final int reelId;
    public final int userId;
    public final String username;
    public final String displayName;
    /**
     * Nullable, like thumbnailUrl. equals and hashCode handle both of these fields null-safely.
     */
    public final String avatarUrl;
    public final boolean verified;
    public final boolean premium;
    public final String caption;
    public final String videoUrl;
    public final String thumbnailUrl;
    /**
     * Mutable counter. Changing it while the reel sits in a hash-based set or map changes its
     * hash, and the entry can then no longer be found.
     */
    public int likesCount;
    public int commentsCount;
    public boolean liked;
    public final String createdAt;
    public final boolean live;
    public final int streamId;
    public boolean following;
    public final boolean own;
    public boolean saved;
    public final int viewCount;
    public int sharesCount;

    public Reel(int reelId, int userId, String username, String displayName, String avatarUrl, boolean verified, boolean premium, String caption, String videoUrl, String thumbnailUrl, int likesCount, int commentsCount, boolean liked, String createdAt, boolean live, int streamId, boolean following, boolean own, boolean saved, int viewCount, int sharesCount) {
        this.reelId = reelId;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.verified = verified;
        this.premium = premium;
        this.caption = caption;
        this.videoUrl = videoUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.liked = liked;
        this.createdAt = createdAt;
        this.live = live;
        this.streamId = streamId;
        this.following = following;
        this.own = own;
        this.saved = saved;
        this.viewCount = viewCount;
        this.sharesCount = sharesCount;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true at once. Any other type, or a null argument, returns false.
        if (this != obj) {
            if (obj instanceof Reel) {
                Reel reel = (Reel) obj;
                // username, displayName, caption, videoUrl and createdAt are compared with equals
                // directly, so they must be non-null on this reel. Only avatarUrl and thumbnailUrl
                // go through the null-safe areEqual.
                if (this.reelId == reel.reelId && this.userId == reel.userId && this.username.equals(reel.username) && this.displayName.equals(reel.displayName) && Intrinsics.areEqual(this.avatarUrl, reel.avatarUrl) && this.verified == reel.verified && this.premium == reel.premium && this.caption.equals(reel.caption) && this.videoUrl.equals(reel.videoUrl) && Intrinsics.areEqual(this.thumbnailUrl, reel.thumbnailUrl) && this.likesCount == reel.likesCount && this.commentsCount == reel.commentsCount && this.liked == reel.liked && this.createdAt.equals(reel.createdAt) && this.live == reel.live && this.streamId == reel.streamId && this.following == reel.following && this.own == reel.own && this.saved == reel.saved && this.viewCount == reel.viewCount && this.sharesCount == reel.sharesCount) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Runs the 31-multiplier chain over the fields in declaration order; for example, reelId 5
        // gives a start of 155 before userId is mixed in.
        int start = Integer.hashCode(this.reelId) * 31;
        int e = HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.userId, start, 31), 31, this.username), 31, this.displayName);
        // A null avatarUrl adds 0, which matches the null-safe comparison in equals; thumbnailUrl
        // is handled the same way below.
        String str = this.avatarUrl;
        int e2 = HashUtils.mixString(HashUtils.mixString(BooleanHashUtils.mixBoolean(BooleanHashUtils.mixBoolean((e + (str == null ? 0 : str.hashCode())) * 31, 31, this.verified), 31, this.premium), 31, this.caption), 31, this.videoUrl);
        String str2 = this.thumbnailUrl;
        int withThumbnail = (e2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        int withLikes = HashUtils.mixInt(this.likesCount, withThumbnail, 31);
        int e3 = BooleanHashUtils.mixBoolean(HashUtils.mixString(BooleanHashUtils.mixBoolean(HashUtils.mixInt(this.commentsCount, withLikes, 31), 31, this.liked), 31, this.createdAt), 31, this.live);
        int e4 = BooleanHashUtils.mixBoolean(BooleanHashUtils.mixBoolean(BooleanHashUtils.mixBoolean(HashUtils.mixInt(this.streamId, e3, 31), 31, this.following), 31, this.own), 31, this.saved);
        int withViews = HashUtils.mixInt(this.viewCount, e4, 31);
        // The last field is added without a final multiply by 31.
        return Integer.hashCode(this.sharesCount) + withViews;
    }

    @Override
    public final String toString() {
        // The mutable fields are read into locals once, so the text uses a single read of each.
        int likesCount = this.likesCount;
        int commentsCount = this.commentsCount;
        boolean liked = this.liked;
        boolean following = this.following;
        boolean saved = this.saved;
        int sharesCount = this.sharesCount;
        // The labels differ from some field names (avatar, isVerified, isPremium, myLike,
        // thumbnail, isLive, isFollowing, isOwn), so searches of logged text must use the labels.
        StringBuilder builder = TextJoin.startBuilder("Reel(id=", this.reelId, ", userId=", this.userId, ", username=");
        HttpUrls.appendStrings(builder, this.username, ", displayName=", this.displayName, ", avatar=");
        ShapeFactory.appendStringAndBoolean(builder, this.avatarUrl, ", isVerified=", this.verified, ", isPremium=");
        ShapeFactory.appendBooleanAndString(builder, this.premium, ", caption=", this.caption, ", videoUrl=");
        HttpUrls.appendStrings(builder, this.videoUrl, ", thumbnail=", this.thumbnailUrl, ", likesCount=");
        AppUtils2.appendAllParts(likesCount, commentsCount, ", commentsCount=", ", myLike=", builder);
        ShapeFactory.appendBooleanAndString(builder, liked, ", createdAt=", this.createdAt, ", isLive=");
        ShapeFactory.appendIntAndBoolean(this.streamId, ", streamId=", ", isFollowing=", builder, this.live);
        BooleanHashUtils.appendBooleans(builder, following, ", isOwn=", this.own, ", saved=");
        ShapeFactory.appendIntAndBoolean(this.viewCount, ", viewCount=", ", sharesCount=", builder, saved);
        return AppUtils2.appendInt(builder, ")", sharesCount);
    }
}
