/*
 * A comment record with 27 fields, including author details, content, reactions, reply links and
 * media. equals and hashCode cover every field, and toString prints each as name=value. The mask
 * constructor substitutes defaults for selected optional arguments, and copy builds a new instance
 * that changes only content, isEdited, isBest and entities. reactions, myReaction, reactionsTotal
 * and replyCount are non-final and take part in equals and hashCode. Changing them on a Comment
 * held in a hash-based collection changes its hash.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Comment {
    public final String avatarFrame;
    public final boolean canDelete;
    public final int id;
    public final String imageUrl;
    public final String content;
    public final String createdAt;
    public final String displayName;
    public final List entities;
    public final String mediaType;
    /**
     * Non-final so the viewer's own reaction can be changed in place; null when the mask default
     * applies.
     */
    public String myReaction;
    public final String nameStyle;
    public final String gifUrl;
    public final boolean isEdited;
    public final boolean isPremium;
    public final boolean isVerified;
    /**
     * Non-final like reactionsTotal and replyCount, so counts can be updated without building a
     * new Comment.
     */
    public Map reactions;
    public final boolean teamEdited;
    public final Integer postImageId;
    public final Integer parentId;
    public final String profilePic;
    public int replyCount;
    public int reactionsTotal;
    public final ReplyTarget replyTo;
    public final String timeAgo;
    public final boolean isBest;
    public final int userId;
    public final String username;

    /**
     * Stores every argument as given, with no null checks. hashCode, however, dereferences
     * username, displayName, content, createdAt, timeAgo, reactions, avatarFrame and nameStyle, so
     * those must not be null.
     */
    public Comment(int id, int userId, String username, String displayName, String profilePic, boolean isVerified, boolean isPremium, String content, String createdAt, String timeAgo, Map reactions, String myReaction, int reactionsTotal, Integer parentId, int replyCount, String avatarFrame, String nameStyle, String imageUrl, String gifUrl, String mediaType, Integer postImageId, boolean isEdited, boolean teamEdited, boolean isBest, List entities, ReplyTarget replyTo, boolean canDelete) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.isPremium = isPremium;
        this.content = content;
        this.createdAt = createdAt;
        this.timeAgo = timeAgo;
        this.reactions = reactions;
        this.myReaction = myReaction;
        this.reactionsTotal = reactionsTotal;
        this.parentId = parentId;
        this.replyCount = replyCount;
        this.avatarFrame = avatarFrame;
        this.nameStyle = nameStyle;
        this.imageUrl = imageUrl;
        this.gifUrl = gifUrl;
        this.mediaType = mediaType;
        this.postImageId = postImageId;
        this.isEdited = isEdited;
        this.teamEdited = teamEdited;
        this.isBest = isBest;
        this.entities = entities;
        this.replyTo = replyTo;
        this.canDelete = canDelete;
    }

    // Bits of mask select default values for the trailing optional fields.
    public Comment(int id, int userId, String username, String displayName, String profilePic, boolean isVerified, boolean isPremium, String content, String createdAt, String timeAgo, Map reactions, String myReaction, int reactionsTotal, Integer parentId, int replyCount, String avatarFrame, String nameStyle, String imageUrl, String gifUrl, String mediaType, Integer postImageId, boolean isEdited, boolean teamEdited, boolean isBest, ArrayList entities, ReplyTarget replyTo, boolean canDelete, int mask) {
        // Bit value 1<<k matches the k-th parameter, counting from id at 0, so 64 is isPremium and
        // 1024 is reactions. Bits below 1024 other than 64 are never tested, so the earlier fields
        // always take the passed values. For example, mask 3072 gives EmptyMap.EMPTY reactions and
        // a null myReaction.
        this(id, userId, username, displayName, profilePic, isVerified, (mask & 64) != 0 ? false : isPremium, content, createdAt, timeAgo, (mask & 1024) != 0 ? EmptyMap.EMPTY : reactions, (mask & 2048) != 0 ? null : myReaction, (mask & 4096) != 0 ? 0 : reactionsTotal, (mask & 8192) != 0 ? null : parentId, (mask & 16384) != 0 ? 0 : replyCount, (32768 & mask) != 0 ? "" : avatarFrame, (65536 & mask) != 0 ? "" : nameStyle, (131072 & mask) != 0 ? null : imageUrl, (262144 & mask) != 0 ? null : gifUrl, (524288 & mask) != 0 ? null : mediaType, (1048576 & mask) != 0 ? null : postImageId, (2097152 & mask) != 0 ? false : isEdited, (4194304 & mask) != 0 ? false : teamEdited, (8388608 & mask) != 0 ? false : isBest, (16777216 & mask) != 0 ? null : entities, (33554432 & mask) != 0 ? null : replyTo, (mask & 67108864) != 0 ? false : canDelete);
    }

    /**
     * For the four tested bits, a set bit keeps the source value and a clear bit takes the
     * argument. entities has no argument, so a clear 16777216 bit sets it to null. For example,
     * mask 128 with isEdited true keeps the content, sets isEdited, and drops entities. The new
     * instance shares the source's reactions map and entities list.
     */
    public static Comment copy(Comment comment, String content, boolean isEdited, boolean isBest, int mask) {
        int id = comment.id;
        int userId = comment.userId;
        String username = comment.username;
        String displayName = comment.displayName;
        String profilePic = comment.profilePic;
        boolean isVerified = comment.isVerified;
        boolean isPremium = comment.isPremium;
        String newContent = (mask & 128) != 0 ? comment.content : content;
        String createdAt = comment.createdAt;
        String timeAgo = comment.timeAgo;
        Map reactions = comment.reactions;
        String myReaction = comment.myReaction;
        int reactionsTotal = comment.reactionsTotal;
        Integer parentId = comment.parentId;
        int replyCount = comment.replyCount;
        String avatarFrame = comment.avatarFrame;
        String nameStyle = comment.nameStyle;
        String imageUrl = comment.imageUrl;
        String gifUrl = comment.gifUrl;
        String mediaType = comment.mediaType;
        Integer postImageId = comment.postImageId;
        if ((mask & 2097152) != 0) {
            isEdited = comment.isEdited;
        }
        boolean teamEdited = comment.teamEdited;
        if ((mask & 8388608) != 0) {
            isBest = comment.isBest;
        }
        List entities = (mask & 16777216) != 0 ? comment.entities : null;
        ReplyTarget replyTo = comment.replyTo;
        boolean canDelete = comment.canDelete;
        return new Comment(id, userId, username, displayName, profilePic, isVerified, isPremium, newContent, createdAt, timeAgo, reactions, myReaction, reactionsTotal, parentId, replyCount, avatarFrame, nameStyle, imageUrl, gifUrl, mediaType, postImageId, isEdited, teamEdited, isBest, entities, replyTo, canDelete);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Comment)) {
            return false;
        }
        Comment comment = (Comment) obj;
        if (this.id != comment.id) {
            return false;
        }
        if (this.userId != comment.userId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, comment.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, comment.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.profilePic, comment.profilePic)) {
            return false;
        }
        if (this.isVerified != comment.isVerified) {
            return false;
        }
        if (this.isPremium != comment.isPremium) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, comment.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, comment.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeAgo, comment.timeAgo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reactions, comment.reactions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.myReaction, comment.myReaction)) {
            return false;
        }
        if (this.reactionsTotal != comment.reactionsTotal) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parentId, comment.parentId)) {
            return false;
        }
        if (this.replyCount != comment.replyCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarFrame, comment.avatarFrame)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nameStyle, comment.nameStyle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, comment.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gifUrl, comment.gifUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaType, comment.mediaType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.postImageId, comment.postImageId)) {
            return false;
        }
        if (this.isEdited != comment.isEdited) {
            return false;
        }
        if (this.teamEdited != comment.teamEdited) {
            return false;
        }
        if (this.isBest != comment.isBest) {
            return false;
        }
        if (!Intrinsics.areEqual(this.entities, comment.entities)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyTo, comment.replyTo)) {
            return false;
        }
        if (this.canDelete != comment.canDelete) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.id) * 31;
        result = (result + Integer.hashCode(this.userId)) * 31;
        result = (result + this.username.hashCode()) * 31;
        result = (result + this.displayName.hashCode()) * 31;
        result = (result + (this.profilePic == null ? 0 : this.profilePic.hashCode())) * 31;
        result = (result + Boolean.hashCode(this.isVerified)) * 31;
        result = (result + Boolean.hashCode(this.isPremium)) * 31;
        result = (result + this.content.hashCode()) * 31;
        result = (result + this.createdAt.hashCode()) * 31;
        result = (result + this.timeAgo.hashCode()) * 31;
        result = (result + this.reactions.hashCode()) * 31;
        result = (result + (this.myReaction == null ? 0 : this.myReaction.hashCode())) * 31;
        result = (result + Integer.hashCode(this.reactionsTotal)) * 31;
        result = (result + (this.parentId == null ? 0 : this.parentId.hashCode())) * 31;
        result = (result + Integer.hashCode(this.replyCount)) * 31;
        result = (result + this.avatarFrame.hashCode()) * 31;
        result = (result + this.nameStyle.hashCode()) * 31;
        result = (result + (this.imageUrl == null ? 0 : this.imageUrl.hashCode())) * 31;
        result = (result + (this.gifUrl == null ? 0 : this.gifUrl.hashCode())) * 31;
        result = (result + (this.mediaType == null ? 0 : this.mediaType.hashCode())) * 31;
        result = (result + (this.postImageId == null ? 0 : this.postImageId.hashCode())) * 31;
        result = (result + Boolean.hashCode(this.isEdited)) * 31;
        result = (result + Boolean.hashCode(this.teamEdited)) * 31;
        result = (result + Boolean.hashCode(this.isBest)) * 31;
        result = (result + (this.entities == null ? 0 : this.entities.hashCode())) * 31;
        result = (result + (this.replyTo == null ? 0 : this.replyTo.hashCode())) * 31;
        return Boolean.hashCode(this.canDelete) + result;
    }

    @Override
    public String toString() {
        return "Comment(id=" + this.id + ", userId=" + this.userId + ", username=" + this.username + ", displayName=" + this.displayName + ", profilePic=" + this.profilePic + ", isVerified=" + this.isVerified + ", isPremium=" + this.isPremium + ", content=" + this.content + ", createdAt=" + this.createdAt + ", timeAgo=" + this.timeAgo + ", reactions=" + this.reactions + ", myReaction=" + this.myReaction + ", reactionsTotal=" + this.reactionsTotal + ", parentId=" + this.parentId + ", replyCount=" + this.replyCount + ", avatarFrame=" + this.avatarFrame + ", nameStyle=" + this.nameStyle + ", imageUrl=" + this.imageUrl + ", gifUrl=" + this.gifUrl + ", mediaType=" + this.mediaType + ", postImageId=" + this.postImageId + ", isEdited=" + this.isEdited + ", teamEdited=" + this.teamEdited + ", isBest=" + this.isBest + ", entities=" + this.entities + ", replyTo=" + this.replyTo + ", canDelete=" + this.canDelete + ")";
    }
}
