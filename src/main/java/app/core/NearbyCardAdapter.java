/*
 * Subclass of BaseSheetState that keeps the CardCallback given to its constructor.
 */
package app.core;

public final class NearbyCardAdapter extends BaseSheetState {
    public final CardCallback callback;

    public NearbyCardAdapter(io.livekit.android.room.Room userDao, CardCallback callback) { this.callback = callback; }
}
