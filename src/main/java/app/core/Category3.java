/*
 * Value type pairing an integer id with a name; equality and hash use both fields.
 */
package app.core;

public final class Category3 {
    public final int id;
    public final String name;

    public Category3(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object x) {
        if (this != x) {
            // name must be non-null, since equals and hashCode call its methods directly.
            if (x instanceof Category3 other && id == other.id && name.equals(other.name)) {
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // For example, id 2 adds 62 to the name's hash.
        return name.hashCode() + (Integer.hashCode(id) * 31);
    }

    @Override
    public final String toString() {
        return StringBuilders.buildString5(id, "Category(id=", ", name=", name, ")");
    }
}
