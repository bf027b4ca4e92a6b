/*
 * Value type for one table cell: rich text plus a header flag, compared field by field.
 */
package app.core;

public final class TableCell {
    public final RichText rich;
    public final boolean header;

    public TableCell(RichText richText, boolean z) {
        this.rich = richText;
        this.header = z;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TableCell)) {
            return false;
        }
        TableCell tableCell = (TableCell) other;
        return this.rich.equals(tableCell.rich) && this.header == tableCell.header;
    }

    public final int hashCode() {
        // The hash is rich's hash times 31 plus Boolean.hashCode, which is 1231 for true and 1237
        // for false.
        return Boolean.hashCode(this.header) + (this.rich.hashCode() * 31);
    }

    public final String toString() {
        return "Cell(rich=" + this.rich + ", header=" + this.header + ")";
    }
}
