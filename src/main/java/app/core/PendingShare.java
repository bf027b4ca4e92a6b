package app.core;

/**
 * The encryption data of a live-location share that the sender started (LiveLocationManager
 * .startShare), kept in LiveLocationService.pendingShares by share id: the sender's user id, the
 * share's group key, its live-location id and when the server ends the share (epoch seconds, 0
 * for no end).
 */
public final class PendingShare {
    public final int userId;
    public final byte[] groupKey;
    public final String liveLocId;
    public final long serverEndsAt;
    /** Sequence number of the last position sealed for this share; advanced before each send. */
    public long sequence;

    public PendingShare(int userId, byte[] groupKey, String liveLocId, long serverEndsAt) {
        this.userId = userId;
        this.groupKey = groupKey;
        this.liveLocId = liveLocId;
        this.serverEndsAt = serverEndsAt;
    }
}
