/*
 * Immutable value pairing a minor-lock flag with a nullable Boolean, compared field by field, so
 * two instances with the same flag and value are equal and hash alike.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ContactSaveState {
    public final boolean minorLocked;
    public final Boolean value;

    public ContactSaveState(boolean minorLocked,  Boolean value) {
        this.minorLocked = minorLocked;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContactSaveState)) return false;
        ContactSaveState it =  (ContactSaveState) other;
        if (this.minorLocked != it.minorLocked) return false;
        // value may be null; areEqual treats two nulls as equal and a null against a non-null as
        // unequal.
        if (!Intrinsics.areEqual(this.value, it.value)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.minorLocked);
        // A null value adds 0, so (true, null) hashes to 1231 * 31 = 38161, since
        // Boolean.hashCode(true) is 1231.
        result = result * 31 + (this.value == null ? 0 : this.value.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
		sb.append("W82ContactSave");
		sb.append("(");
		sb.append("minorLocked=").append(this.minorLocked).append(", ");
		sb.append("value=").append(this.value);
		sb.append(")");
		return sb.toString();
    }
}
