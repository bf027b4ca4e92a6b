/*
 * Immutable label and value pair with an optional chip style, compared and hashed by all three
 * fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class KeyValueChip {
    public final String label;
    public final String value;

    public final ChipStyle chip;

    public KeyValueChip(String label, String value, ChipStyle chip) {
        this.label = label;
        this.value = value;
        this.chip = chip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValueChip)) {
            return false;
        }
        KeyValueChip keyValueChip = (KeyValueChip) obj;
        // areEqual tolerates null on either side, so two null values or chips count as equal.
        if (!Intrinsics.areEqual(this.label, keyValueChip.label) || !Intrinsics.areEqual(this.value, keyValueChip.value) || !Intrinsics.areEqual(this.chip, keyValueChip.chip)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // label is dereferenced directly and must not be null, while a null value or chip
        // contributes 0.
        int hashCode = this.label.hashCode() * 31;
        String value = this.value;
        int hashCode2 = (hashCode + (value == null ? 0 : value.hashCode())) * 31;
        ChipStyle chip = this.chip;
        return hashCode2 + (chip != null ? chip.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Kv(label=" + this.label + ", value=" + this.value + ", chip=" + this.chip + ")";
    }
}
