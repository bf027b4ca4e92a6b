package app.core;

import java.util.List;

/**
 * A loaded room list (api_rooms.php?action=list): the rooms the user belongs to and the rooms to
 * discover, each a list of RoomItem.
 */
public final class RoomsResult {
    public final List myRooms;
    public final List discoverRooms;

    public RoomsResult(List myRooms, List discoverRooms) {
        this.myRooms = myRooms;
        this.discoverRooms = discoverRooms;
    }
}
