package app.core;

/**
 * One member of a group chat as api_chat_groups.php?action=show lists it: user id, username,
 * display name, profile picture (null when none), role ("admin", "mod" or "member") and when the
 * member joined.
 */
public final class ChatSettings {
    public final int id;
    public final String username;
    public final String name;
    public final String picture;
    public final String role;
    public final String joinedAt;

    public ChatSettings(int id, String username, String name, String picture, String role, String joinedAt) {
        this.id = id;
        this.username = username;
        this.name = name;
        this.picture = picture;
        this.role = role;
        this.joinedAt = joinedAt;
    }

    /** The display name, or the username when the display name is blank. */
    public String displayName() {
        return name != null && !name.trim().isEmpty() ? name : username;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatSettings)) return false;
        ChatSettings o = (ChatSettings) other;
        return id == o.id && java.util.Objects.equals(username, o.username) && java.util.Objects.equals(name, o.name)
                && java.util.Objects.equals(picture, o.picture) && java.util.Objects.equals(role, o.role)
                && java.util.Objects.equals(joinedAt, o.joinedAt);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, username, name, picture, role, joinedAt);
    }

    @Override
    public String toString() {
        return "ChatSettings(id=" + id + ", username=" + username + ", name=" + name + ", role=" + role + ")";
    }
}
