package app.core;

/**
 * One row of the rooms lists (RoomAdapter): the room's id and name, the title and subtitle shown,
 * its category, the caller's status in it (role), its colour, member counts, the number of people
 * in voice (badge), and whether the user is invited, joined or owns it.
 */
public final class RoomItem {
    public final int id;
    public final String name;
    public final String title;
    public final String subtitle;
    public final String category;
    public final String status;
    public final String color;
    public final int memberCount;
    public final int maxMembers;
    public final int badgeCount;
    public final boolean invited;
    public final boolean joined;
    /** Set for the rooms listed under "my" rooms. */
    public boolean isMine;

    public RoomItem(int id, String name, String title, String subtitle, String category, String status, String color,
                    int memberCount, int maxMembers, int badgeCount, boolean invited, boolean joined) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
        this.status = status;
        this.color = color;
        this.memberCount = memberCount;
        this.maxMembers = maxMembers;
        this.badgeCount = badgeCount;
        this.invited = invited;
        this.joined = joined;
    }
}
