package app.core;

/**
 * The sealed-sender session the server reports for this device (api_sealed.php?action=notify):
 * isDirect when the whole mailbox is to be fetched at once, isReady when sealed sending works.
 */
public final class PeerSession {
    public final boolean isDirect;
    public final boolean isReady;
    public final long after;

    public PeerSession(boolean isDirect, boolean isReady, long after) {
        this.isDirect = isDirect;
        this.isReady = isReady;
        this.after = after;
    }
}
