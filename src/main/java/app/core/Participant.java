package app.core;

/**
 * A person a place moment is shared with (the "people" of a moment, see PlaceMoments.parseMoment):
 * user id, name, avatar URL, the hash of the public key the moment key was last wrapped for, and
 * whether that wrap is still valid (false: the moment key must be wrapped again for this person).
 */
public final class Participant {
    public final int userId;
    public final String name;
    public final String avatar;
    public final String pubHash;
    public final boolean wrapOk;

    public Participant(int userId, String name, String avatar, String pubHash, boolean wrapOk) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.pubHash = pubHash;
        this.wrapOk = wrapOk;
    }

    public final int getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "Participant(userId=" + userId + ", name=" + name + ", avatar=" + avatar + ", pubHash=" + pubHash
                + ", wrapOk=" + wrapOk + ")";
    }
}
