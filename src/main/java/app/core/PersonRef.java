package app.core;

/**
 * A person referred to by id, name and avatar (a friend picked for a moment, a moment's owner,
 * the sender of a request). Callers name the same values id/userId/personId, name/personName and
 * avatar/avatarUrl; all stand here with equal values.
 */
public final class PersonRef {
    public final int id;
    public final int userId;
    public final int personId;
    public final String name;
    public final String personName;
    public final String handle;
    public final String avatar;
    public final String avatarUrl;

    public PersonRef(int id, String name, String avatar) {
        this(name, "", avatar, id);
    }

    public PersonRef(String name, String handle, String avatar, int id) {
        this.id = id;
        this.userId = id;
        this.personId = id;
        this.name = name;
        this.personName = name;
        this.handle = handle;
        this.avatar = avatar;
        this.avatarUrl = avatar;
    }
}
