/*
 * Holds two int values, annTitle and annBody, as an immutable value compared field by field.
 */
package app.core;

public final class RoomLimits {
    public final int annBody;
    public final int annTitle;

    public RoomLimits(int annTitle, int annBody) {
        this.annTitle = annTitle;
        this.annBody = annBody;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoomLimits)) {
            return false;
        }
        RoomLimits roomLimits = (RoomLimits) obj;
        return this.annTitle == roomLimits.annTitle && this.annBody == roomLimits.annBody;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so the result is annTitle times 31 plus
        // annBody; for example, (10, 200) gives 510.
        int hash = Integer.hashCode(this.annTitle) * 31;
        return Integer.hashCode(this.annBody) + hash;
    }

    @Override
    public final String toString() {
        return HashUtils.join("Limits(annTitle=", this.annTitle, ", annBody=", this.annBody, ")");
    }
}
