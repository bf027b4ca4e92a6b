package app.core;

import java.util.List;
import java.util.Map;

/**
 * One page of comments from the server: the comments, whether more follow (null when the server
 * did not say), the total, the reply count of the thread (null when absent) and the counters per
 * entry id. {@code items} is the same list as {@code comments}.
 */
public final class CommentResult {
    public final List comments;
    public final List items;
    public final Boolean hasMore;
    public final int total;
    public final Integer count;
    public final Map entries;

    public CommentResult(List comments, Boolean hasMore, int total, Integer count, Map entries) {
        this.comments = comments;
        this.items = comments;
        this.hasMore = hasMore;
        this.total = total;
        this.count = count;
        this.entries = entries;
    }

    @Override
    public String toString() {
        return "CommentResult(comments=" + this.comments + ", hasMore=" + this.hasMore + ", total=" + this.total
                + ", count=" + this.count + ", entries=" + this.entries + ")";
    }
}
