/*
 * Immutable record of one person who viewed a story: who they are, when they viewed it and any
 * reaction. equals, hashCode and toString cover all seven fields. profilePic and reaction are
 * treated as possibly null, while username, displayName and viewedAt are compared with equals
 * directly.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Story viewer data.
 */
public final class StoryViewer {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final boolean isVerified;
    public final String viewedAt;
    public final String reaction;

    /**
     * isVerified comes last among the parameters, after viewedAt and reaction, though it is
     * declared before them.
     */
    public StoryViewer(int userId, String username, String displayName, String profilePic, String viewedAt, String reaction, boolean isVerified) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.viewedAt = viewedAt;
        this.reaction = reaction;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StoryViewer)) {
            return false;
        }
        StoryViewer other = (StoryViewer) obj;
        // username, displayName and viewedAt call equals on this object's values, so those must be
        // non-null here; only profilePic and reaction use null-tolerant checks.
        if (this.userId != other.userId || !this.username.equals(other.username) || !this.displayName.equals(other.displayName) || !Intrinsics.areEqual(this.profilePic, other.profilePic) || this.isVerified != other.isVerified || !this.viewedAt.equals(other.viewedAt) || !Intrinsics.areEqual(this.reaction, other.reaction)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Folds the fields in with HashUtils.combine and HashCodes.combine in declaration order,
        // adding 0 for a null profilePic or reaction.
        int result = HashUtils.combine(HashUtils.combine(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String pic = this.profilePic;
        int result2 = HashUtils.combine(HashCodes.combine((result + (pic == null ? 0 : pic.hashCode())) * 31, 31, this.isVerified), 31, this.viewedAt);
        String str = this.reaction;
        return result2 + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "StoryViewer(userId=" + this.userId + ", username=" + this.username + ", displayName=" + this.displayName + ", profilePic=" + this.profilePic + ", isVerified=" + this.isVerified + ", viewedAt=" + this.viewedAt + ", reaction=" + this.reaction + ")";
    }
}
