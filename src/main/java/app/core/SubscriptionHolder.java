/*
 * Replayable action holding an owner and request arguments. The room is only checked for null via
 * getClass() and is not stored.
 */
package app.core;

import app.core.o96;

public final class SubscriptionHolder extends ReplayableAction {
    public final o96 owner;
    public final RequestArgs details;

    public SubscriptionHolder(io.livekit.android.room.Room room, o96 owner, RequestArgs details) {
        room.getClass();
        this.owner = owner;
        this.details = details;
    }
}
