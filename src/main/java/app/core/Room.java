/*
 * Room identified by id and name, with value equality over both fields. The hash is 31 times the
 * id hash plus the name hash. toString gives "Room(id=..., name=...)".
 */
package app.core;

public final class Room {
    public final int id;
    public final String name;

    public Room(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Room) {
                Room room = (Room) other;
                // name is dereferenced directly, so a Room with a null name throws here.
                return this.id == room.id && this.name.equals(room.name);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode() + (Integer.hashCode(this.id) * 31);
    }

    @Override
    public final String toString() {
        return AppHelpers5.buildString5(this.id, "Room(id=", ", name=", this.name, ")");
    }
}
