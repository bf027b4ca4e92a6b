package app.core;

public final class ItemLoadRequest extends BaseSheetState {
    public final RequestArgs entry;
    public final MessageCryptoStatus source;

    public ItemLoadRequest(io.livekit.android.room.Room room, f96 senderInfo, o96 source, RequestArgs entry, MessageCryptoStatus config) {
        super();
        // Throws NullPointerException at construction when entry is null. config is stored as
        // source.
        entry.getClass();
        this.entry = entry;
        this.source = config;
    }
}
