/*
 * Immutable pair of nullable strings, a value and its label, compared and hashed on both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Stat {
    public final String label;
    public final String value;

    /**
     * The constructor takes the value first, the reverse of the field order above.
     */
    public Stat(String value, String label) {
        this.value = value;
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Stat)) {
            return false;
        }
        Stat other = (Stat) o;
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, other.label)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.value;
        int i = 0;
        // Combines the fields null-safely as hash(value) * 31 + hash(label), with null counting as
        // 0, so two nulls hash to 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.label;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Renders as, for example, Stat(value=12, label=Posts).
        return CommonUtils.concatFive("Stat(value=", this.value, ", label=", this.label, ")");
    }
}
