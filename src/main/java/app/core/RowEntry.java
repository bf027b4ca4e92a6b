/*
 * A list item that wraps one SettingItem and takes its equality, hash and text from that row.
 */
package app.core;

public final class RowEntry extends ListItem {
    public final SettingItem row;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Two entries are equal when their rows are equal, which matches hashCode using the
            // row's hash.
            return (obj instanceof RowEntry) && this.row.equals(((RowEntry) obj).row);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.row.hashCode();
    }

    @Override
    public final String toString() {
        return "Entry(row=" + this.row + ")";
    }

    public RowEntry(SettingItem row) {
        this.row = row;
    }
}
