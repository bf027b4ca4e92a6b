package app.ui;

/**
 * The user a profile screen shows: who it is (id, display name, @username, avatar), the profile
 * texts that the edit form prefills, and the viewer's relation to that user (self, friend, whether
 * a friend request can be sent, whether the profile is private and whether the viewer may see it).
 */
public final class UserSummary {
    public final int id;
    public final String name;
    public final String username;
    /** The avatar URL, or null when the user has none. */
    public final String avatar;
    public final String bio;
    public final String location;
    public final String pronouns;
    /** Last-seen text of the server, or null while the user is online or hides it. */
    public final String lastSeen;
    public final boolean online;
    /** The profile is the signed-in user's own. */
    public final boolean self;
    public final boolean friend;
    /** A friend request can be sent to this user. */
    public final boolean requestable;
    public final boolean isPrivate;
    private final boolean viewable;

    public UserSummary(int id, String name, String username, String avatar, String bio, String location,
                       String pronouns, String lastSeen, boolean online, boolean self, boolean friend,
                       boolean requestable, boolean isPrivate, boolean viewable) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.avatar = avatar;
        this.bio = bio;
        this.location = location;
        this.pronouns = pronouns;
        this.lastSeen = lastSeen;
        this.online = online;
        this.self = self;
        this.friend = friend;
        this.requestable = requestable;
        this.isPrivate = isPrivate;
        this.viewable = viewable;
    }

    /** Whether the viewer may see the profile's content (always for the own profile). */
    public boolean canView() {
        return this.self || this.viewable;
    }

    @Override
    public String toString() {
        return "UserSummary(id=" + this.id + ", username=" + this.username + ")";
    }
}
