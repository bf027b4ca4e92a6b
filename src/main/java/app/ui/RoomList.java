/*
 * Immutable pair of a room list and a flag for whether the user may manage rooms, compared by
 * value on both fields.
 */
package app.ui;

import java.util.ArrayList;

public final class RoomList {
    public final ArrayList rooms;
    public final boolean canManage;

    public RoomList(ArrayList arrayList, boolean canManage) {
        this.rooms = arrayList;
        this.canManage = canManage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomList)) {
            return false;
        }
        RoomList roomList = (RoomList)obj;
        return this.rooms.equals(roomList.rooms) && this.canManage == roomList.canManage;
    }

    @Override
    public int hashCode() {
        // Multiplies the list hash by 31 and adds the flag's hash, so equal lists with different
        // flags hash differently.
        return Boolean.hashCode(this.canManage) + (this.rooms.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Rooms(rooms=" + this.rooms + ", canManage=" + this.canManage + ")";
    }
}
