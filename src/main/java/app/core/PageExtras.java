package app.core;

/**
 * The page details that api_pages.php?action=show adds for the viewer: the website (http/https
 * only, else null), the address, the viewer's role on the page, the verified badge and whether the
 * viewer may post.
 */
public final class PageExtras {
    public final String website;
    public final String address;
    public final String role;
    public final boolean verified;
    public final boolean canPost;
    /** The website, under the name some callers read. */
    public final String first;

    public PageExtras(String website, String address, String role, boolean verified, boolean canPost) {
        this.website = website;
        this.address = address;
        this.role = role;
        this.verified = verified;
        this.canPost = canPost;
        this.first = website;
    }
}
