package app.core;

import java.util.List;

/**
 * The poll of a feed post: id, post id, question, expiry (null when open-ended), whether it has
 * expired, creation time, total votes, the viewer's option (null when not voted) and the options.
 */
public final class Poll {
    public final int id;
    public final int postId;
    public final String question;
    public final String expiresAt;
    public final boolean expired;
    public final String createdAt;
    public int totalVotes;
    public Integer myOptionId;
    public final List options;

    public Poll(int id, int postId, String question, String expiresAt, boolean expired, String createdAt,
            int totalVotes, Integer myOptionId, List options) {
        this.id = id;
        this.postId = postId;
        this.question = question;
        this.expiresAt = expiresAt;
        this.expired = expired;
        this.createdAt = createdAt;
        this.totalVotes = totalVotes;
        this.myOptionId = myOptionId;
        this.options = options;
    }

    public final boolean isExpired() {
        return expired;
    }

    @Override
    public String toString() {
        return "Poll(id=" + id + ", postId=" + postId + ", question=" + question + ", expiresAt=" + expiresAt
                + ", expired=" + expired + ", createdAt=" + createdAt + ", totalVotes=" + totalVotes
                + ", myOptionId=" + myOptionId + ", options=" + options + ")";
    }
}
