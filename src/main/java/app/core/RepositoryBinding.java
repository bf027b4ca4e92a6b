/*
 * Keeps a dispatcher and a BaseSheetState7; the room is only null-checked by getClass and is not
 * stored.
 */
package app.core;

public final class RepositoryBinding extends BaseSheetState {

    public final BindingDispatcher dispatcher;

    public final BaseSheetState7 sheetState;

    public RepositoryBinding(io.livekit.android.room.Room room3, BindingDispatcher dispatcher, BaseSheetState7 sheetState) {
        super();
        room3.getClass();
        this.dispatcher = dispatcher;
        this.sheetState = sheetState;
    }
}
