/*
 * Holds a Repository and a CardCallback for a sheet state built on BaseSheetState; a null room
 * passed to the constructor throws NullPointerException.
 */
package app.core;

public final class ScopedViewState extends BaseSheetState {
    public final Repository repository;
    public final CardCallback store;

    public ScopedViewState(io.livekit.android.room.Room room3, Repository repository, SwitchMapHolder2 switchMapHolder2, CardCallback cardCallback) {
        super();
        this.repository = repository;
        this.store = cardCallback;
        room3.getClass();
    }
}
