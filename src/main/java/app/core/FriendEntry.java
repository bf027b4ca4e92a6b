package app.core;

/**
 * One friend as the friend lists return them (api_friends.php: id, username, firstname, lastname,
 * profile_pic). The screens name the same values differently: userId is id, avatar is
 * profilePic, name is the display name. relation, momentsCount and pinned are filled by the
 * lists that send them (place moments: "partner" or "friend", the shared moment count and
 * whether the person can be picked; the friends tab: pinned entries) and keep their defaults
 * otherwise.
 */
public final class FriendEntry {
    public final int id;
    public final int userId;
    public final String username;
    public final String firstname;
    public final String lastname;
    /** Null when the friend has no picture. */
    public final String profilePic;
    public final String avatar;
    /** "firstname lastname", or the username when both are blank. */
    public final String name;
    public String relation = "friend";
    public int momentsCount;
    public boolean pinned;
    /** Place moments: whether the person can be added to a moment (true for plain friend lists). */
    public boolean selectable = true;

    public FriendEntry(int id, String username, String firstname, String lastname, String profilePic) {
        this.id = id;
        this.userId = id;
        this.username = username == null ? "" : username;
        this.firstname = firstname == null ? "" : firstname;
        this.lastname = lastname == null ? "" : lastname;
        this.profilePic = profilePic;
        this.avatar = profilePic;
        String full = (this.firstname + " " + this.lastname).trim();
        this.name = full.isEmpty() ? this.username : full;
    }

    /**
     * A person of the place-moments people list: display name, avatar, relation ("partner" or
     * "friend"), shared moment count, handle, whether they can be picked, and whether pinned.
     */
    public FriendEntry(int id, String name, String avatar, String relation, int momentsCount, String username,
                       boolean selectable, boolean pinned) {
        this.id = id;
        this.userId = id;
        this.name = name == null ? "" : name;
        this.username = username == null ? "" : username;
        this.firstname = "";
        this.lastname = "";
        this.profilePic = avatar == null || avatar.isEmpty() ? null : avatar;
        this.avatar = this.profilePic;
        this.relation = relation == null || relation.isEmpty() ? "friend" : relation;
        this.momentsCount = momentsCount;
        this.selectable = selectable;
        this.pinned = pinned;
    }
}
