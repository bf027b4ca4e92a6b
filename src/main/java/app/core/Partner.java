package app.core;

/**
 * A person the user can share place moments with: id, name, avatar URL, kind ("friend" unless
 * the server sends another), how many moments were shared and when last, whether the person has
 * an E2EE key (capable) and whether a meetup is allowed (meet_ok).
 */
public final class Partner {
    public final int id;
    public final String name;
    public final String avatar;
    public final String kind;
    public final int sharedCount;
    public final String lastSharedOn;
    public final boolean capable;
    public final boolean meetOk;

    public Partner(int id, String name, String avatar, String kind, int sharedCount, String lastSharedOn,
                   boolean capable, boolean meetOk) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.kind = kind;
        this.sharedCount = sharedCount;
        this.lastSharedOn = lastSharedOn;
        this.capable = capable;
        this.meetOk = meetOk;
    }
}
