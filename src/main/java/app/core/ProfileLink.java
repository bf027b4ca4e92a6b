package app.core;

/**
 * One link of a public linktree profile as the profile card lists it: its title (the URL itself
 * when the link has none) and its URL.
 */
public final class ProfileLink {
    public final String title;
    public final String url;

    public ProfileLink(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
