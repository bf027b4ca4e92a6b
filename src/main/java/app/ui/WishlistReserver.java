package app.ui;

/**
 * Who reserved a wishlist item ("reserved_by" of the wishlist API): display name (the username
 * when no name is set), username, picture (null when blank) and user id.
 */
public final class WishlistReserver {
    public final String name;
    public final String username;
    public final String pic;
    public final int id;

    public WishlistReserver(String name, String username, String pic, int id) {
        this.name = name;
        this.username = username;
        this.pic = pic;
        this.id = id;
    }

    @Override
    public String toString() {
        return "WishlistReserver(name=" + name + ", username=" + username + ", pic=" + pic + ", id=" + id + ")";
    }
}
