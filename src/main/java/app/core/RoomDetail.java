/*
 * Value pairing a room with its member list; equality, hash and string form all use both parts.
 */
package app.core;

import java.util.ArrayList;

import app.ui.RoomInfo;

public final class RoomDetail {
    public final RoomInfo room;
    public final ArrayList members;

    public RoomDetail(RoomInfo room, ArrayList members) {
        this.room = room;
        this.members = members;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof RoomDetail))
            return false;
        RoomDetail roomDetail = (RoomDetail) obj;
        return this.room.equals(roomDetail.room) && this.members.equals(roomDetail.members);
    }

    @Override
    public final int hashCode() {
        // Combines the room hash times 31 with the members hash, in line with equals; both fields
        // must be non-null.
        return this.members.hashCode() + (this.room.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RoomDetail(room=" + this.room + ", members=" + this.members + ")";
    }
}
