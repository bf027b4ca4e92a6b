/*
 * Holds one story as a value object: media, caption, timing, view state, optional music and two
 * sticker lists. equals, hashCode and toString cover all nineteen fields, so two stories are equal
 * only when every field matches, including the view count and the seen flag. seen is the only
 * field that can change after construction, and changing it changes both equality and hash code,
 * so an instance should not be mutated while it sits in a hash-based set or serves as a map key.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public class StoryItem2 {
    public final String caption;
    /**
     * May be null, like musicId and the four music strings; equals and hashCode treat these with
     * null-safe checks.
     */
    public final String bgColor;
    public final String createdAt;
    public final String expiresAt;
    public final String mediaType;
    public final String mediaUrl;
    /**
     * A plain int, so a story without music shows that only through the nullable fields such as
     * musicId.
     */
    public final int musicDurationSec;
    public final int musicStartSec;
    public final int storyId;
    public boolean seen;
    public final int viewCount;
    public final ArrayList linkStickers;
    public final String musicArtist;
    public final String musicAudioUrl;
    public final String musicCoverUrl;
    public final Integer musicId;
    public final String musicTitle;
    public final String privacy;
    public final ArrayList textStickers;

    /**
     * Stores the arguments as given, without null checks or copies; mediaUrl, mediaType, caption,
     * createdAt, expiresAt, privacy and both sticker lists must be non-null, because equals calls
     * their own equals directly.
     */
    public StoryItem2(int storyId, String mediaUrl, String mediaType, String caption, String bgColor, String createdAt, String expiresAt, int viewCount, boolean seen, String privacy, Integer musicId, int musicStartSec, String musicTitle, String musicArtist, String musicAudioUrl, String musicCoverUrl, int musicDurationSec, ArrayList textStickers, ArrayList linkStickers) {
        this.storyId = storyId;
        this.mediaUrl = mediaUrl;
        this.mediaType = mediaType;
        this.caption = caption;
        this.bgColor = bgColor;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.viewCount = viewCount;
        this.seen = seen;
        this.privacy = privacy;
        this.musicId = musicId;
        this.musicStartSec = musicStartSec;
        this.musicTitle = musicTitle;
        this.musicArtist = musicArtist;
        this.musicAudioUrl = musicAudioUrl;
        this.musicCoverUrl = musicCoverUrl;
        this.musicDurationSec = musicDurationSec;
        this.textStickers = textStickers;
        this.linkStickers = linkStickers;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // An identical reference skips all comparisons and returns true.
        if (this != obj) {
            if (!(obj instanceof StoryItem2)) {
                return false;
            }
            StoryItem2 story = (StoryItem2) obj;
            // The chain stops at the first differing field, with the cheap int comparison of
            // storyId first.
            if (!(this.storyId == story.storyId && this.mediaUrl.equals(story.mediaUrl) && this.mediaType.equals(story.mediaType) && this.caption.equals(story.caption) && Intrinsics.areEqual(this.bgColor, story.bgColor) && this.createdAt.equals(story.createdAt) && this.expiresAt.equals(story.expiresAt) && this.viewCount == story.viewCount && this.seen == story.seen && this.privacy.equals(story.privacy) && Intrinsics.areEqual(this.musicId, story.musicId) && this.musicStartSec == story.musicStartSec && Intrinsics.areEqual(this.musicTitle, story.musicTitle) && Intrinsics.areEqual(this.musicArtist, story.musicArtist) && Intrinsics.areEqual(this.musicAudioUrl, story.musicAudioUrl) && Intrinsics.areEqual(this.musicCoverUrl, story.musicCoverUrl) && this.musicDurationSec == story.musicDurationSec && this.textStickers.equals(story.textStickers) && this.linkStickers.equals(story.linkStickers))) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Built as a 31-based chain in the same field order as equals; nullable fields add 0 when
        // null, and the linkStickers hash is added last without a further multiply.
        int hash = DataHelpers.hashString(DataHelpers.hashString(DataHelpers.hashString(Integer.hashCode(this.storyId) * 31, 31, this.mediaUrl), 31, this.mediaType), 31, this.caption);
        String bgColor = this.bgColor;
        int hash2 = DataHelpers.hashString(DataHelpers.hashString((hash + (bgColor == null ? 0 : bgColor.hashCode())) * 31, 31, this.createdAt), 31, this.expiresAt);
        int hash3 = DataHelpers.hashString(CommonUtils.hashBoolean(DataHelpers.hashInt(this.viewCount, hash2, 31), 31, this.seen), 31, this.privacy);
        Integer musicId = this.musicId;
        int hash4 = (hash3 + (musicId == null ? 0 : musicId.hashCode())) * 31;
        int hash5 = DataHelpers.hashInt(this.musicStartSec, hash4, 31);
        String musicTitle = this.musicTitle;
        int hash6 = (hash5 + (musicTitle == null ? 0 : musicTitle.hashCode())) * 31;
        String musicArtist = this.musicArtist;
        int hash7 = (hash6 + (musicArtist == null ? 0 : musicArtist.hashCode())) * 31;
        String musicAudioUrl = this.musicAudioUrl;
        int hash8 = (hash7 + (musicAudioUrl == null ? 0 : musicAudioUrl.hashCode())) * 31;
        String musicCoverUrl = this.musicCoverUrl;
        int hash9 = (hash8 + (musicCoverUrl == null ? 0 : musicCoverUrl.hashCode())) * 31;
        int hash10 = DataHelpers.hashInt(this.musicDurationSec, hash9, 31);
        int hash11 = CommonHelpers.hashObject(this.textStickers, hash10, 31);
        return this.linkStickers.hashCode() + hash11;
    }

    @Override // java.lang.Object
    public final String toString() {
        boolean seen = this.seen;
        // Output reads "Story(id=..., mediaUrl=..., ...)"; a null musicId prints as "null", since
        // StringBuilder.append(Object) writes that for null.
        StringBuilder builder = CommonHelpers.builderWithInt(this.storyId, "Story(id=", ", mediaUrl=", this.mediaUrl, ", mediaType=");
        CommonHelpers.appendTwoStrings(builder, this.mediaType, ", caption=", this.caption, ", bgColor=");
        CommonHelpers.appendTwoStrings(builder, this.bgColor, ", createdAt=", this.createdAt, ", expiresAt=");
        CommonHelpers.appendStringAndInt(this.viewCount, this.expiresAt, ", viewCount=", ", seen=", builder);
        TextHelpers.appendBooleanAndString(builder, seen, ", privacy=", this.privacy, ", musicId=");
        builder.append(this.musicId);
        builder.append(", musicStartSec=");
        builder.append(this.musicStartSec);
        builder.append(", musicTitle=");
        CommonHelpers.appendTwoStrings(builder, this.musicTitle, ", musicArtist=", this.musicArtist, ", musicAudioUrl=");
        CommonHelpers.appendTwoStrings(builder, this.musicAudioUrl, ", musicCoverUrl=", this.musicCoverUrl, ", musicDurationSec=");
        return builder.append(this.musicDurationSec).append(", textStickers=").append(this.textStickers).append(", linkStickers=").append(this.linkStickers).append(")")
                .toString();
    }
}
