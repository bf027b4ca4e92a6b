package app.core;

/**
 * A user as lists of members, attendees and friends show it: username, display name, avatar
 * (null when the server sent none) and user id.
 */
public final class UserRef {
    public final String username;
    public final String displayName;
    public final String avatarUrl;
    public final int userId;
    /** Same as displayName, under the name some callers read. */
    public final String name;
    /** Same as userId, under the name some callers read. */
    public final int id;

    public UserRef(String username, String displayName, String avatarUrl, int userId) {
        this.username = username;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.userId = userId;
        this.name = displayName;
        this.id = userId;
    }
}
