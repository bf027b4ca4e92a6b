package app.core;

/**
 * A page of a paged list that could not be loaded: code is the HTTP status (0 when there was no
 * answer) and offline tells a network failure from a refusal of the server.
 */
public final class PageFailed extends AbstractBase3 {
    public final int code;
    public final boolean offline;

    public PageFailed(int code, boolean offline) {
        this.code = code;
        this.offline = offline;
    }
}
