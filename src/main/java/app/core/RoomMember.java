/*
 * An immutable record of one room member: user id, username, display name, profile picture, role,
 * join time and three voice flags (isInVoice, mutedSelf, deafened). equals, hashCode and toString
 * each cover all nine fields, so two members are equal only when every field matches, voice state
 * included.
 */
package app.core;

public final class RoomMember {

    public final int userId;

    public final String username;

    public final String displayName;

    public final String profilePic;

    public final String role;

    public final String joinedAt;

    public final boolean isInVoice;

    public final boolean mutedSelf;

    public final boolean deafened;

    /**
     * Arguments are stored without checks, so a null username, displayName, role or joinedAt only
     * shows up later, as a NullPointerException in equals or hashCode.
     */
    public RoomMember(
            int userId,
            String username,
            String displayName,
            String profilePic,
            String role,
            String joinedAt,
            boolean isInVoice,
            boolean mutedSelf,
            boolean deafened) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.role = role;
        this.joinedAt = joinedAt;
        this.isInVoice = isInVoice;
        this.mutedSelf = mutedSelf;
        this.deafened = deafened;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof RoomMember)) {
                return false;
            }

            RoomMember m2 = (RoomMember) o;
            // profilePic is the only field here compared through Intrinsics.areEqual. username, displayName,
            // role and joinedAt are dereferenced directly, so each must be non-null.
            if (this.userId != m2.userId
                    || !this.username.equals(m2.username)
                    || !this.displayName.equals(m2.displayName)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(this.profilePic, m2.profilePic)
                    || !this.role.equals(m2.role)
                    || !this.joinedAt.equals(m2.joinedAt)
                    || this.isInVoice != m2.isInVoice
                    || this.mutedSelf != m2.mutedSelf
                    || this.deafened != m2.deafened) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Follows the field order of equals: userId, username and displayName here, then
        // profilePic, role, joinedAt and the booleans. They are chained through
        // ObjectHelper.hashAdd and CommonUtils.hashBoolean with multiplier 31, and deafened's hash
        // is added last.
        int result = ObjectHelper.hashAdd(
                ObjectHelper.hashAdd(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);

        int r;
        // Null-safe to match the areEqual check in equals, so a member without a picture hashes
        // with 0 in its place.
        if (this.profilePic == null) {
            r = 0;
        } else {
            r = this.profilePic.hashCode();
        }

        result = CommonUtils.hashBoolean(
                CommonUtils.hashBoolean(
                        ObjectHelper.hashAdd(ObjectHelper.hashAdd((result + r) * 31, 31, this.role), 31, this.joinedAt),
                        31, this.isInVoice),
                31, this.mutedSelf);
        return Boolean.hashCode(this.deafened) + result;
    }

    @Override
    public final String toString() {
        StringBuilder r = new StringBuilder("RoomMember(userId=");
        r.append(this.userId);
        r.append(", username=");
        r.append(this.username);
        r.append(", displayName=");
        r.append(this.displayName);
        r.append(", profilePic=");
        r.append(this.profilePic);
        r.append(", role=");
        r.append(this.role);
        r.append(", joinedAt=");
        r.append(this.joinedAt);
        r.append(", isInVoice=");
        r.append(this.isInVoice);
        r.append(", mutedSelf=");
        r.append(this.mutedSelf);
        r.append(", deafened=");
        r.append(this.deafened);
        r.append(")");
        return r.toString();
    }
}
