package app.core;

/** A partner request of the relationship API (api_relationship.php?action=requests), as answered with respond. */
public final class RelRequest {
    /** The id the respond action takes as request_id. */
    public final int requestId;

    public RelRequest(int requestId) {
        this.requestId = requestId;
    }
}
