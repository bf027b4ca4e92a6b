package app.ui;

/**
 * One item of a wishlist (ResponseParser3, shown by WishlistPanel): id, title, normalized url
 * (null without one), the link label shown for the url (its host, null without a url), note, its
 * 1-based position, whether it is reserved, whether by the current user, and by whom.
 */
public final class WishlistItem {
    public final int id;
    public final String title;
    public final String url;
    public final String linkLabel;
    public final String note;
    public final int position;
    public final boolean reserved;
    public final boolean reservedByMe;
    public final WishlistReserver reserver;

    public WishlistItem(int id, String title, String url, String linkLabel, String note, int position,
            boolean reserved, boolean reservedByMe, WishlistReserver reserver) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.linkLabel = linkLabel;
        this.note = note;
        this.position = position;
        this.reserved = reserved;
        this.reservedByMe = reservedByMe;
        this.reserver = reserver;
    }

    @Override
    public String toString() {
        return "WishlistItem(id=" + id + ", title=" + title + ", url=" + url + ", linkLabel=" + linkLabel
                + ", note=" + note + ", position=" + position + ", reserved=" + reserved + ", reservedByMe="
                + reservedByMe + ", reserver=" + reserver + ")";
    }
}
