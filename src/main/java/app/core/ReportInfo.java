package app.core;

/**
 * One single report in a group's admin report list (AdminClient "reports" answer, JsonResponseHandler3
 * kind 7): the report id, the reported post, the reason given, when it was made, an excerpt of the
 * post, its author's name and whether the post carries media.
 */
public final class ReportInfo {
    public final int reportId;
    public final int postId;
    public final String reason;
    public final String createdAt;
    public final String excerpt;
    public final String authorName;
    public final boolean hasMedia;

    public ReportInfo(int reportId, int postId, String reason, String createdAt, String excerpt, String authorName, boolean hasMedia) {
        this.reportId = reportId;
        this.postId = postId;
        this.reason = reason;
        this.createdAt = createdAt;
        this.excerpt = excerpt;
        this.authorName = authorName;
        this.hasMedia = hasMedia;
    }
}
