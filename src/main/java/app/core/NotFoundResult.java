package app.core;

/** The clip does not exist (HTTP 404, or the server said so). */
public final class NotFoundResult extends EmptyClipResult {
    public static final NotFoundResult INSTANCE = new NotFoundResult();
}
