package app.core;

import java.util.List;

/**
 * One reported post of a group's or page's team report list (the admin side's "reports" answer):
 * the post id, how often it was reported, the distinct reasons given, an excerpt of the post,
 * whether it carries media, its author's name and the time of the last report.
 */
public final class TeamReportItem {
    public final int postId;
    public final int count;
    public final List<String> reasons;
    public final String excerpt;
    public final boolean hasMedia;
    public final String authorName;
    public final String lastAt;

    public TeamReportItem(int postId, int count, List<String> reasons, String excerpt, boolean hasMedia, String authorName, String lastAt) {
        this.postId = postId;
        this.count = count;
        this.reasons = reasons;
        this.excerpt = excerpt;
        this.hasMedia = hasMedia;
        this.authorName = authorName;
        this.lastAt = lastAt;
    }
}
