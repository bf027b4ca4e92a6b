/*
 * Immutable pair of a nullable nestedScrolling setting and a descend flag, with field-wise
 * equality, hashing and a text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NestedScrollAction {
    /**
     * Has three states: null, true or false. equals counts two nulls as equal.
     */
    public final Boolean nestedScrolling;
    public final boolean descend;

    /**
     * The parameter order differs from the field order: descend comes first here.
     */
    public NestedScrollAction(boolean descend, Boolean nestedScrolling) {
        this.nestedScrolling = nestedScrolling;
        this.descend = descend;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NestedScrollAction)) {
            return false;
        }
        NestedScrollAction o = (NestedScrollAction) other;
        if (!Intrinsics.areEqual(this.nestedScrolling, o.nestedScrolling)) {
            return false;
        }
        if (this.descend != o.descend) {
            return false;
        }
        return true;
    }

    /**
     * nestedScrolling is hashed first, as 0 when null, and multiplied by 31, then the hash of
     * descend is added. Example: null and false give 0 * 31 + 1237 = 1237.
     */
    public final int hashCode() {
        Boolean bool = this.nestedScrolling;
        int resultHashCode = bool == null ? 0 : bool.hashCode();
        return Boolean.hashCode(this.descend) + (resultHashCode * 31);
    }

    public final String toString() {
        return "Action(nestedScrolling=" + this.nestedScrolling + ", descend=" + this.descend + ")";
    }
}
