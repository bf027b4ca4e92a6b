package app.core;

/** Role names of a live stream's LiveKit room as the token endpoint and the role ranks use them. */
public final class StreamRoles {
    /** A plain viewer: watches and chats, no stage or moderation rights. */
    public static final String VIEWER = "VIEWER";

    private StreamRoles() {
    }
}
