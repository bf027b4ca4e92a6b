/*
 * Immutable row of five strings with value equality, hashing and a debug string over every field.
 */
package app.core;

public final class Row2 extends MonitorItem {
    public final String chip;
    public final String detail;
    public final String label;
    public final String state;
    public final String value;

    public Row2(String str, String value, String str2, String detail, String str3) {
        super();
        // value is the only field null-checked here.
        value.getClass();
        this.label = str;
        this.value = value;
        this.state = str2;
        this.detail = detail;
        this.chip = str3;
    }

    /**
     * All five fields take part, each compared null-safely.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Row2)) {
            return false;
        }
        Row2 row = (Row2) obj;
        if (!Intrinsics.areEqual(this.label, row.label) || !Intrinsics.areEqual(this.value, row.value) || !Intrinsics.areEqual(this.state, row.state) || !Intrinsics.areEqual(this.detail, row.detail) || !Intrinsics.areEqual(this.chip, row.chip)) {
            return false;
        }
        return true;
    }

    /**
     * Combines fields in the order label, value, state, detail, chip with multiplier 31.
     * label.hashCode is called directly, so a null label throws here, while a null chip adds 0.
     */
    public final int hashCode() {
        String str = this.chip;
        return HashUtils.addHash(HashUtils.addHash(HashUtils.addHash(this.label.hashCode() * 31, 31, this.value), 31, this.state), 31, this.detail) + (str == null ? 0 : str.hashCode());
    }

    /**
     * Output has the form Row(label=..., value=..., state=..., detail=..., chip=...), using Row
     * rather than the class name.
     */
    public final String toString() {
        StringBuilder sbT = HashUtils.startBuilder("Row(label=", this.label, ", value=", this.value, ", state=");
        AppHelpers5.appendAll4(sbT, this.state, ", detail=", this.detail, ", chip=");
        return ViewUtils.appendAndBuild(sbT, this.chip, ")");
    }
}
