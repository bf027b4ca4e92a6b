package app.ui;

/** One participant of a live guest mesh as the room's participant list reports it: its user id. */
public final class PeerInfo {
    public final int userId;

    public PeerInfo(int userId) {
        this.userId = userId;
    }
}
