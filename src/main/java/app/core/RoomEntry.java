package app.core;

/**
 * A chat room of an organisation as api_org2 lists it (ResponseHandler4 mode 28): its id and
 * name (the server's name, or "#id" when blank). Archived rooms are not listed.
 */
public final class RoomEntry {
    public final int id;
    public final String name;

    public RoomEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomEntry)) {
            return false;
        }
        RoomEntry other = (RoomEntry) obj;
        return id == other.id && name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return id * 31 + name.hashCode();
    }

    @Override
    public String toString() {
        return "RoomEntry(id=" + id + ", name=" + name + ")";
    }
}
