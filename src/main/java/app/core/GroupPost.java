/*
 * Immutable record of one post in a group: the author's identity and styling, the post text and
 * media links, counters, flags and a raw payload. Instances are compared by value, with equals and
 * hashCode covering all twenty-six fields. copy builds a new post in which only content, status
 * and kindDone may differ. Most string fields are dereferenced directly in equals and hashCode, so
 * they must be non-null. equals tolerates null only for the profile picture, image, video and
 * poster links, raw JSON and post kind.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class GroupPost {
    public final int id;
    public final int userId;
    /**
     * Must be non-null, like displayName, title, content, createdAt, timeAgo, avatarFrame,
     * nameStyle, status and kindPlace: equals calls .equals on this object's own value, so a null
     * there throws NullPointerException.
     */
    public final String username;
    public final String displayName;
    /**
     * Nullable field: equals compares it with Intrinsics.areEqual, and hashCode counts null as 0.
     */
    public final String profilePic;
    public final String title;
    public final String content;
    public final String imageUrl;
    public final String createdAt;
    public final String timeAgo;
    public final int likesCount;
    public final int commentsCount;
    public final boolean likedByMe;
    public final boolean isOwn;
    public final boolean isPremium;
    public final int groupId;
    public final String videoUrl;
    public final String avatarFrame;
    public final String nameStyle;
    public final boolean isPinned;
    public final String status;
    public final String videoPoster;
    /**
     * Takes part in equality and toString in full, so two posts that differ only in their raw
     * payload are unequal.
     */
    public final String rawJson;
    public final String postKind;
    public final String kindPlace;
    public final boolean kindDone;

    public GroupPost(int id, int userId, String username, String displayName, String profilePic, String title, String content, String imageUrl, String createdAt, String timeAgo, int likesCount, int commentsCount, boolean likedByMe, boolean isOwn, boolean isPremium, int groupId, String videoUrl, String avatarFrame, String nameStyle, boolean isPinned, String status, String videoPoster, String rawJson, String postKind, String kindPlace, boolean kindDone) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.likesCount = likesCount;
        this.commentsCount = commentsCount;
        this.likedByMe = likedByMe;
        this.isOwn = isOwn;
        this.isPremium = isPremium;
        this.groupId = groupId;
        this.videoUrl = videoUrl;
        this.avatarFrame = avatarFrame;
        this.nameStyle = nameStyle;
        this.isPinned = isPinned;
        this.status = status;
        this.videoPoster = videoPoster;
        this.rawJson = rawJson;
        this.postKind = postKind;
        this.kindPlace = kindPlace;
        this.kindDone = kindDone;
    }

    // Copies the post; a set bit in the mask keeps the original content, status or kindDone.
    public static GroupPost copy(GroupPost post, String content, String status, boolean kindDone, int mask) {
        // Each mask bit sits at the constructor position of the field it guards. content is
        // parameter 6, so its bit is 0x40; status is parameter 20, so 0x100000; kindDone is
        // parameter 25, so 0x2000000. With mask 0x40 the copy keeps the old content but takes the
        // given status and kindDone. With mask 0 all three come from the arguments.
        String newContent = (mask & 0x40) != 0 ? post.content : content;
        String newStatus = (mask & 0x100000) != 0 ? post.status : status;
        boolean newKindDone = (mask & 0x2000000) != 0 ? post.kindDone : kindDone;
        // Counters, flags and every other field come from the original, so a copy never changes
        // likesCount, likedByMe or isPinned.
        return new GroupPost(post.id, post.userId, post.username, post.displayName, post.profilePic, post.title, newContent, post.imageUrl, post.createdAt, post.timeAgo, post.likesCount, post.commentsCount, post.likedByMe, post.isOwn, post.isPremium, post.groupId, post.videoUrl, post.avatarFrame, post.nameStyle, post.isPinned, newStatus, post.videoPoster, post.rawJson, post.postKind, post.kindPlace, newKindDone);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupPost)) {
            return false;
        }
        GroupPost groupPost = (GroupPost) other;
        // Only the nullable fields go through Intrinsics.areEqual; every field takes part in equality.
        return this.id == groupPost.id && this.userId == groupPost.userId && this.username.equals(groupPost.username) && this.displayName.equals(groupPost.displayName) && Intrinsics.areEqual(this.profilePic, groupPost.profilePic) && this.title.equals(groupPost.title) && this.content.equals(groupPost.content) && Intrinsics.areEqual(this.imageUrl, groupPost.imageUrl) && this.createdAt.equals(groupPost.createdAt) && this.timeAgo.equals(groupPost.timeAgo) && this.likesCount == groupPost.likesCount && this.commentsCount == groupPost.commentsCount && this.likedByMe == groupPost.likedByMe && this.isOwn == groupPost.isOwn && this.isPremium == groupPost.isPremium && this.groupId == groupPost.groupId && Intrinsics.areEqual(this.videoUrl, groupPost.videoUrl) && this.avatarFrame.equals(groupPost.avatarFrame) && this.nameStyle.equals(groupPost.nameStyle) && this.isPinned == groupPost.isPinned && this.status.equals(groupPost.status) && Intrinsics.areEqual(this.videoPoster, groupPost.videoPoster) && Intrinsics.areEqual(this.rawJson, groupPost.rawJson) && Intrinsics.areEqual(this.postKind, groupPost.postKind) && this.kindPlace.equals(groupPost.kindPlace) && this.kindDone == groupPost.kindDone;
    }

    @Override
    public final int hashCode() {
        // Fields are folded into a chain with multiplier 31 in constructor order, through the
        // HashMix and HashUtils helpers. Nullable fields are added inline as 0 when null, then
        // multiplied by 31.
        int result = Integer.hashCode(this.id) * 31;
        result = HashMix.mixObject(HashMix.mixObject(HashMix.mixInt(this.userId, result, 31), 31, this.username), 31, this.displayName);
        result = HashMix.mixObject(HashMix.mixObject((result + (this.profilePic == null ? 0 : this.profilePic.hashCode())) * 31, 31, this.title), 31, this.content);
        result = HashMix.mixObject(HashMix.mixObject((result + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31, 31, this.createdAt), 31, this.timeAgo);
        result = HashMix.mixInt(this.likesCount, result, 31);
        result = HashUtils.mixBoolean(HashUtils.mixBoolean(HashUtils.mixBoolean(HashMix.mixInt(this.commentsCount, result, 31), 31, this.likedByMe), 31, this.isOwn), 31, this.isPremium);
        result = HashMix.mixInt(this.groupId, result, 31);
        result = HashMix.mixObject(HashUtils.mixBoolean(HashMix.mixObject(HashMix.mixObject((result + (this.videoUrl == null ? 0 : this.videoUrl.hashCode())) * 31, 31, this.avatarFrame), 31, this.nameStyle), 31, this.isPinned), 31, this.status);
        result = (result + (this.videoPoster == null ? 0 : this.videoPoster.hashCode())) * 31;
        result = HashMix.mixObject(HashMix.mixObject((result + (this.rawJson != null ? this.rawJson.hashCode() : 0)) * 31, 31, this.postKind), 31, this.kindPlace);
        // kindDone is added last without a further multiply, ending the chain.
        return Boolean.hashCode(this.kindDone) + result;
    }

    @Override
    public final String toString() {
        // Prints every field, including content and rawJson in full.
        return "GroupPost(id=" + this.id + ", userId=" + this.userId + ", username=" + this.username + ", displayName=" + this.displayName + ", profilePic=" + this.profilePic + ", title=" + this.title + ", content=" + this.content + ", imageUrl=" + this.imageUrl + ", createdAt=" + this.createdAt + ", timeAgo=" + this.timeAgo + ", likesCount=" + this.likesCount + ", commentsCount=" + this.commentsCount + ", likedByMe=" + this.likedByMe + ", isOwn=" + this.isOwn + ", isPremium=" + this.isPremium + ", groupId=" + this.groupId + ", videoUrl=" + this.videoUrl + ", avatarFrame=" + this.avatarFrame + ", nameStyle=" + this.nameStyle + ", isPinned=" + this.isPinned + ", status=" + this.status + ", videoPoster=" + this.videoPoster + ", rawJson=" + this.rawJson + ", postKind=" + this.postKind + ", kindPlace=" + this.kindPlace + ", kindDone=" + this.kindDone + ")";
    }
}
