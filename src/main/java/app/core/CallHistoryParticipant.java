/*
 * Immutable value for one call history participant, compared and hashed by user id, username, name
 * and avatar. Only avatar may be null.
 */
package app.core;

import java.util.Objects;

public final class CallHistoryParticipant {
    public final int userId;
    public final String username;
    public final String name;
    public final String avatar;

    public CallHistoryParticipant(String username, String name, String avatar, int userId) {
        this.userId = userId;
        this.username = username;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CallHistoryParticipant)) return false;
        CallHistoryParticipant other = (CallHistoryParticipant) o;
        // username and name are dereferenced directly, so a null in either throws
        // NullPointerException here and in hashCode. avatar is compared in a null-safe way.
        return userId == other.userId
                && username.equals(other.username)
                && name.equals(other.name)
                && Objects.equals(avatar, other.avatar);
    }

    @Override
    public final int hashCode() {
        // Combines the four fields with the multiplier 31 in the same order as equals, with a null
        // avatar counting as 0, so equal objects get equal hashes.
        int hash = Integer.hashCode(userId);
        hash = 31 * hash + username.hashCode();
        hash = 31 * hash + name.hashCode();
        return 31 * hash + (avatar == null ? 0 : avatar.hashCode());
    }

    @Override
    public final String toString() {
        return "CallHistoryParticipant(" +
                "userId=" + userId +
                ", username=" + username +
                ", name=" + name +
                ", avatar=" + avatar +
                ")";
    }
}
