package app.core;

/**
 * A link as ChatLinkUtils.parseLink reads it: the cleaned url, whether it points at one of the
 * app's own hosts (valid), the screen its path routes to (null when none), the id found in its
 * query (0 when none) and its path (lowercased for the app's own hosts).
 */
public final class ParsedLink {
    public final String url;
    public final boolean valid;
    public final LinkType type;
    public final int id;
    public final String path;

    public ParsedLink(String url, boolean valid, LinkType type, int id, String path) {
        this.url = url;
        this.valid = valid;
        this.type = type;
        this.id = id;
        this.path = path;
    }
}
