/*
 * Value holding a table as rows of TableCell lists plus an optional anchor string, which is also
 * returned as its label.
 */
package app.core;

import java.util.ArrayList;

public final class TableData extends LabelProvider {
    public final String anchor;
    public final ArrayList<ArrayList<TableCell>> rows;

    public TableData(String anchor, ArrayList<ArrayList<TableCell>> rows) {
        this.rows = rows;
        this.anchor = anchor;
    }

    @Override
    public String getLabel() {
        return this.anchor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TableData)) {
            return false;
        }
        TableData tableData = (TableData) obj;
        // rows is compared first and must be non-null. anchor may be null and is compared through
        // areEqual.
        return this.rows.equals(tableData.rows) && Intrinsics.areEqual(this.anchor, tableData.anchor);
    }

    @Override
    public int hashCode() {
        // The hash is 31*rows + anchor, with 0 for a null anchor. For example, a rows hash of 2
        // with no anchor gives 62.
        int result = this.rows.hashCode() * 31;
        String anchor = this.anchor;
        return result + (anchor == null ? 0 : anchor.hashCode());
    }

    @Override
    public String toString() {
        // The text form is labelled Table and lists rows before anchor.
        return "Table(rows=" + this.rows + ", anchor=" + this.anchor + ")";
    }
}
