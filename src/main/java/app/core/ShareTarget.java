package app.core;

/**
 * A chat a share can go to: kind 'u' (user) or 'g' (group), its id, display name, subtitle
 * (username), picture and type (1 friend, 2 group, 3 recent thread). key is "u:12" / "g:7".
 */
public final class ShareTarget {
    public final char kind;
    public final int id;
    public final String displayName;
    public final String username;
    public final String picture;
    public final int type;
    public final String key;
    /** The display name under the names the list code reads. */
    public final String label;
    public final String title;
    public final String name;
    /** The username under the name the recents store writes, and the picture. */
    public final String subtitle;
    public final String photo;

    public ShareTarget(char kind, int id, String displayName, String username, String picture, int type) {
        this.kind = kind;
        this.id = id;
        this.displayName = displayName;
        this.username = username;
        this.picture = picture;
        this.type = type;
        this.key = kind + ":" + id;
        this.label = displayName;
        this.title = displayName;
        this.name = displayName;
        this.subtitle = username;
        this.photo = picture;
    }

    public final String key() {
        return key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ShareTarget && ((ShareTarget) other).key.equals(key)
                && ((ShareTarget) other).type == type;
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + type;
    }

    @Override
    public String toString() {
        return "ShareTarget(kind=" + kind + ", id=" + id + ", displayName=" + displayName + ", username="
                + username + ", picture=" + picture + ", type=" + type + ")";
    }
}
