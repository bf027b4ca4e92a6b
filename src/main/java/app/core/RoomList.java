/*
 * Value pair of a room list and a manage-permission flag, with equality, hash and text form over
 * both.
 */
package app.core;

import java.util.ArrayList;

public final class RoomList {
    public final ArrayList rooms;
    public final boolean canManage;

    public RoomList(ArrayList rooms, boolean canManage) {
        this.rooms = rooms;
        this.canManage = canManage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RoomList) {
                RoomList other = (RoomList) o;
                if (rooms.equals(other.rooms) && canManage == other.canManage) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // e.g. a rooms hash h with canManage true gives 31 * h + 1231, the hash of true.
        int hash = rooms.hashCode() * 31;
        return Boolean.hashCode(canManage) + hash;
    }

    @Override
    public final String toString() {
        // The list prints through its own toString, under the label "Rooms".
        return "Rooms(rooms=" + rooms + ", canManage=" + canManage + ")";
    }
}
