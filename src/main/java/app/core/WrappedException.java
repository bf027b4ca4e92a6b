/*
 * Holds a failure cause as a sheet state; the room is only null-checked.
 */
package app.core;

public final class WrappedException extends BaseSheetState {

    public final Throwable cause;

    public WrappedException(io.livekit.android.room.Room room, Throwable e) {
        room.getClass();
        cause = e;
    }
}
