/*
 * An immutable row of id, title, body, type, active flag and ago text, with equality and hashing
 * over all six fields.
 */
package app.core;

public final class Row {
    public final int id;
    public final String title;
    public final String body;
    public final String type;
    public final boolean active;
    public final String ago;

    /**
     * The constructor takes ago before active, the reverse of the field order.
     */
    public Row(int id, String title, String body, String type, String ago, boolean active) {
        this.id = id;
        this.title = title;
        this.body = body;
        this.type = type;
        this.active = active;
        this.ago = ago;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Row)) return false;
        Row other = (Row) obj;
        // The strings are compared by calling equals on this row's fields, so title, body, type
        // and ago are expected to be non-null here and in hashCode.
        return id == other.id
                && title.equals(other.title)
                && body.equals(other.body)
                && type.equals(other.type)
                && active == other.active
                && ago.equals(other.ago);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + title.hashCode();
        result = 31 * result + body.hashCode();
        result = 31 * result + type.hashCode();
        // Boolean.hashCode contributes 1231 for true and 1237 for false.
        result = 31 * result + Boolean.hashCode(active);
        result = 31 * result + ago.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Row(id=" + id + ", title=" + title + ", body=" + body +
                ", type=" + type + ", active=" + active + ", ago=" + ago + ")";
    }
}
