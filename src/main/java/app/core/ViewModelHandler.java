/*
 * Sheet state that carries the SheetHandler passed at construction.
 */
package app.core;

public final class ViewModelHandler extends BaseSheetState {
    public final SheetHandler handler;

    public ViewModelHandler(io.livekit.android.room.Room currentRoom, SheetHandler handler) {
        this.handler = handler;
    }
}
