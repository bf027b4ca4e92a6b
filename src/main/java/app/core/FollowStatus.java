/*
 * Holds follow state toward one user: a following flag, a follower count, the streamer's user id
 * and a self flag. Equality, hashing and text cover all four fields.
 */
package app.core;

public final class FollowStatus {
    public final boolean following;
    public final int followerCount;
    public final int streamerUserId;
    public final boolean self;

    /**
     * The constructor order differs from the field order: the count and the id come first, then
     * the two booleans.
     */
    public FollowStatus(int followerCount, int streamerUserId, boolean following, boolean self) {
        this.following = following;
        this.followerCount = followerCount;
        this.streamerUserId = streamerUserId;
        this.self = self;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FollowStatus)) {
            return false;
        }
        FollowStatus followStatus = (FollowStatus) other;
        return this.following == followStatus.following && this.followerCount == followStatus.followerCount && this.streamerUserId == followStatus.streamerUserId && this.self == followStatus.self;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.self) + HashUtils.hashInt(this.streamerUserId, HashUtils.hashInt(this.followerCount, Boolean.hashCode(this.following) * 31, 31), 31);
    }

    public final String toString() {
        // The labels differ from the field names: following prints as isFollowing and self prints
        // as isSelf.
        return "FollowStatus(isFollowing=" + this.following + ", followerCount=" + this.followerCount + ", streamerUserId=" + this.streamerUserId + ", isSelf=" + this.self + ")";
    }
}
