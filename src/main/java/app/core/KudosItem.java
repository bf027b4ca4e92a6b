package app.core;

/**
 * One kudos entry of the kudos list: who sent it (name, pic), its kind ("helpful", "funny" ...),
 * the optional message, when it was created, whether the viewer sent it (mine) and whether the
 * receiver hid it from the profile.
 */
public final class KudosItem {
    public final int id;
    public final String kind;
    public final String message;
    public final String createdAt;
    public final boolean mine;
    public final boolean hidden;
    public final String name;
    public final String pic;

    public KudosItem(int id, String kind, String message, String createdAt, boolean mine, boolean hidden, String name, String pic) {
        this.id = id;
        this.kind = kind;
        this.message = message;
        this.createdAt = createdAt;
        this.mine = mine;
        this.hidden = hidden;
        this.name = name;
        this.pic = pic;
    }
}
