package app.core;

/** The signed-in user's role on a page and whether it may post as the page. */
public final class PageRole {
    public final String role;
    public final boolean canPost;

    public PageRole(String role, boolean canPost) {
        this.role = role;
        this.canPost = canPost;
    }
}
