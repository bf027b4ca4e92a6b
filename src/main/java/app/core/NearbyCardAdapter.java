package app.core;

/**
 * The callback is fixed at construction and never replaced.
 */
public final class NearbyCardAdapter extends BaseSheetState {
    public final CardCallback callback;

    public NearbyCardAdapter(Room3 userDao, CardCallback callback) { this.callback = callback; }
}
