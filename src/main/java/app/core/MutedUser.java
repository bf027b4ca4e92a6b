/*
 * Holds one muted user's row as a value object: equals compares all five fields, hashCode mixes
 * them in the same order, and toString prints them as MutedUser(userId=..., ..., mutedAt=...).
 * profilePic is the only field compared with areEqual and hashed as 0 when null. A user without a
 * picture therefore equals another only if that one also has none.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MutedUser {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;
    public final String mutedAt;

    public MutedUser(int userId, String username, String displayName, String profilePic, String mutedAt) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.mutedAt = mutedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MutedUser) {
                MutedUser other = (MutedUser) o;
                if (userId == other.userId && username.equals(other.username)
                        && displayName.equals(other.displayName)
                        && Intrinsics.areEqual(profilePic, other.profilePic)
                        && mutedAt.equals(other.mutedAt)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = HashUtils.combine(HashUtils.combine(Integer.hashCode(userId) * 31, 31, username), 31, displayName);
        // Adds the picture hash (0 when null) and multiplies by 31 before adding mutedAt's hash,
        // so mutedAt is the last term and is not multiplied.
        int withPic = (result + (profilePic == null ? 0 : profilePic.hashCode())) * 31;
        return mutedAt.hashCode() + withPic;
    }

    @Override
    public final String toString() {
        StringBuilder builder = TextHelpers.startBuilder(userId, "MutedUser(userId=", ", username=", username, ", displayName=");
        TextHelpers.appendFields(builder, displayName, ", profilePic=", profilePic, ", mutedAt=");
        return ViewUtils.appendAndBuild(builder, mutedAt, ")");
    }
}
