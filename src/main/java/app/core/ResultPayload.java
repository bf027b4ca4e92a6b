package app.core;

/**
 * What a like call answers (ResultCallback3): whether it went through, the like state and count
 * the server now has, and the error text of a failed call.
 */
public final class ResultPayload {
    public final boolean success;
    public final boolean liked;
    public final int count;
    public final String error;

    public ResultPayload(boolean success, boolean liked, int count, String error) {
        this.success = success;
        this.liked = liked;
        this.count = count;
        this.error = error;
    }
}
