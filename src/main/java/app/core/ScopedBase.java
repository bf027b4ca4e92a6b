/*
 * Sheet state that holds the card callback passed at construction.
 */
package app.core;

public final class ScopedBase extends BaseSheetState {
    public final CardCallback source;

    public ScopedBase(io.livekit.android.room.Room room3, CardCallback source) {
        this.source = source;
    }
}
