package app.core;

/**
 * What the share dialog (ActionHelper.showShareDialog) shares: the link, the subject for share
 * intents, the share text (text and link), and the post when a post is shared (null for a plain
 * link, which leaves out the post-only actions).
 */
public final class LinkTarget {
    public final String link;
    public final String subject;
    public final String shareText;
    public final Post post;

    public LinkTarget(String link, String subject, String shareText, Post post) {
        this.link = link;
        this.subject = subject;
        this.shareText = shareText;
        this.post = post;
    }
}
