/*
 * Holds one leaderboard row of rank, user id, name, optional avatar, post, comment and reaction
 * counts, score and an isMe flag, as a plain value with field-by-field equals, hashCode and
 * toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderEntry {
    public final int rank;
    public final int userId;
    public final String name;
    /**
     * The only field whose null is handled: equals uses a null-safe comparison and hashCode counts
     * null as 0.
     */
    public final String avatar;
    public final int posts;
    public final int comments;
    public final int reactions;
    public final int score;
    public final boolean isMe;

    public LeaderEntry(int rank, int userId, String name, String avatar, int posts, int comments, int reactions, int score, boolean isMe) {
        this.rank = rank;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.posts = posts;
        this.comments = comments;
        this.reactions = reactions;
        this.score = score;
        this.isMe = isMe;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LeaderEntry) {
                LeaderEntry other = (LeaderEntry) obj;
                // avatar goes through Intrinsics.areEqual, so two null avatars count as equal; all
                // other fields must match exactly.
                if (this.rank == other.rank && this.userId == other.userId && this.name.equals(other.name) && Intrinsics.areEqual(this.avatar, other.avatar) && this.posts == other.posts && this.comments == other.comments && this.reactions == other.reactions && this.score == other.score && this.isMe == other.isMe) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int rankHash = Integer.hashCode(this.rank) * 31;
        int nameHash = HashUtils.combineString(HashUtils.combineInt(this.userId, rankHash, 31), 31, this.name);
        String avatar = this.avatar;
        // A null avatar adds 0 before the multiply, so it hashes the same as an avatar whose hash
        // is 0, although equals still tells them apart.
        int avatarHash = (nameHash + (avatar == null ? 0 : avatar.hashCode())) * 31;
        int postsHash = HashUtils.combineInt(this.posts, avatarHash, 31);
        int commentsHash = HashUtils.combineInt(this.comments, postsHash, 31);
        int reactionsHash = HashUtils.combineInt(this.reactions, commentsHash, 31);
        int scoreHash = HashUtils.combineInt(this.score, reactionsHash, 31);
        return Boolean.hashCode(this.isMe) + scoreHash;
    }

    @Override
    public final String toString() {
        // The printed label is "G5Leader(", not the class name, so logged entries carry that
        // prefix.
        StringBuilder builder = HashUtils.startBuilder("G5Leader(rank=", this.rank, ", userId=", this.userId, ", name=");
        AppHelpers5.appendAll4(builder, this.name, ", avatar=", this.avatar, ", posts=");
        Strings.appendTwoInts(this.posts, this.comments, ", comments=", ", reactions=", builder);
        Strings.appendTwoInts(this.reactions, this.score, ", score=", ", isMe=", builder);
        return Strings.finishBool(builder, this.isMe, ")");
    }
}
