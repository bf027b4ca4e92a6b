package app.core;

/**
 * One guest on the host's stage as the live camera screen lists them (TaskRunnable7): the peer's
 * user id, the label shown under the tile and the avatar url (null or blank: the placeholder).
 */
public final class GuestTriple {
    public final Object peerId;
    public final Object label;
    public final Object avatarUrl;

    public GuestTriple(Object peerId, Object label, Object avatarUrl) {
        this.peerId = peerId;
        this.label = label;
        this.avatarUrl = avatarUrl;
    }
}
