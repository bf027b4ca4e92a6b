/*
 * Immutable pair of an attendee name and status string, with value equality over both fields and a
 * hash that matches it.
 */
package app.core;

public final class Attendee {
    public final String name;
    public final String status;
    public Attendee(String name, String status) {
        this.name = name;
        this.status = status;
    }
    @Override public boolean equals(Object o) {
        // Both fields must be non-null, since equals dereferences them and would otherwise throw
        // NullPointerException.
        return this == o || (o instanceof Attendee a && this.name.equals(a.name) && this.status.equals(a.status));
    }
    @Override public int hashCode() { return this.name.hashCode() * 31 + this.status.hashCode(); }
    @Override public String toString() { return StringConcat.concatFive("Attendee(name=", this.name, ", status=", this.status, ")"); }
}
