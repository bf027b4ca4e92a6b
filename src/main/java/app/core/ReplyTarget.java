package app.core;

/** The comment that a reply answers, shown as "@username" above the reply. */
public final class ReplyTarget {
    public final String username;

    /** mask: the constructor's default-argument bits, as its callers pass them; only the name is kept. */
    public ReplyTarget(String username, int mask) {
        this.username = username;
    }
}
