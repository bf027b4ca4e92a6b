package app.core;

public final class WrappedException extends BaseSheetState {

    public final Throwable cause;

    public WrappedException(Room3 room, Throwable e) {
        // Throws NullPointerException when room is null; room itself isn't stored.
        room.getClass();
        cause = e;
    }
}
