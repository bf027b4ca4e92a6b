/*
 * Immutable value pairing an integer id with a name; equality, hash and text form all use both
 * fields.
 */
package app.core;

public final class Breadcrumb {
    public final int id;
    public final String name;

    public Breadcrumb(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Breadcrumb) {
                Breadcrumb other = (Breadcrumb) o;
                // A null name on this object throws here instead of returning false.
                if (id == other.id && name.equals(other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Gives 31 * id + name hash, e.g. id 2 adds 62; equal crumbs hash alike.
        int hash = Integer.hashCode(id) * 31;
        return name.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return BuilderUtils.newBuilderFive(id, "Crumb(id=", ", name=", name, ")").toString();
    }
}
