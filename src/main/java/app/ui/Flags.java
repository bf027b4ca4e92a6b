/*
 * Immutable holder for three booleans (directory, links, inbox), with equality, hash and text form
 * built from all three.
 */
package app.ui;
import app.core.HashUtils;

public final class Flags {
    public final boolean directory;
    public final boolean links;
    public final boolean inbox;

    public Flags(boolean directory, boolean links, boolean inbox) {
        this.directory = directory;
        this.links = links;
        this.inbox = inbox;
    }

    @Override
    public final int hashCode() {
        // Scales directory's hash by 31, combines it with links through HashUtils, then adds
        // inbox's hash, so swapping field values changes the hash.
        return Boolean.hashCode(this.inbox) + HashUtils.computeHashCode(Boolean.hashCode(this.directory) * 31, 31, this.links);
    }

    public final String toString() {
        // Builds Flags(directory=…, links=…, inbox=…) with the fields in declaration order.
        return AppUtils2.appendBoolean(AppUtils2.buildFlaggedString("Flags(directory=", ", links=", ", inbox=", this.directory, this.links), this.inbox, ")");
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Flags)) {
            return false;
        }
        Flags f = (Flags) o;
        // Compares all three fields, the same ones hashCode uses, so equal objects hash alike.
        if (this.directory != f.directory) {
            return false;
        }
        if (this.links != f.links) {
            return false;
        }
        return this.inbox == f.inbox;
    }
}
