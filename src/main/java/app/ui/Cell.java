/*
 * Holds one cell's rich text and whether it is a header, with value equality over both fields.
 */
package app.ui;

import app.core.RichText;

public final class Cell {

    public final RichText rich;
    public final boolean header;

    public Cell(RichText cellContent, boolean header) {
        this.rich = cellContent;
        this.header = header;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cell)) {
            return false;
        }
        Cell cell = (Cell) obj;
        return this.rich.equals(cell.rich) && this.header == cell.header;
    }

    @Override
    public final int hashCode() {
        // Gives rich.hashCode() * 31 plus the header's hash, using the same two fields as equals,
        // so equal cells hash alike.
        return Boolean.hashCode(this.header) + (this.rich.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Cell(rich=" + this.rich + ", header=" + this.header + ')';
    }
}
