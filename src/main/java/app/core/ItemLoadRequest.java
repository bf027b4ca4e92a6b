package app.core;

/**
 * A track's end-to-end encryption state changed (LiveKit's RoomEvent.TrackE2EEStateEvent): the
 * participant of the track and the new state; RoomEventCollector reports both.
 */
public final class ItemLoadRequest extends BaseSheetState {
    public final io.livekit.android.room.participant.Participant entry;
    public final MessageCryptoStatus source;

    public ItemLoadRequest(io.livekit.android.room.Room room, io.livekit.android.room.track.Track senderInfo, io.livekit.android.room.track.TrackPublication source, io.livekit.android.room.participant.Participant entry, MessageCryptoStatus config) {
        super();
        // Throws NullPointerException at construction when entry is null. config is stored as
        // source.
        entry.getClass();
        this.entry = entry;
        this.source = config;
    }
}
