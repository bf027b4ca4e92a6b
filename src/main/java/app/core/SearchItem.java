/*
 * Pairs a row view with its search string hay as a value object. equals matches only when both row
 * and hay are equal. hashCode is row's hash times 31 plus hay's hash, so it stays consistent with
 * equals.
 */
package app.core;

import android.view.View;

public final class SearchItem {
    public final View row;
    public final String hay;

    public SearchItem(final View row, final String hay) {
        this.row = row;
        this.hay = hay;
    }

    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof SearchItem) {
                final SearchItem search_item = (SearchItem) obj;
                if (row.equals(search_item.row) && hay.equals(search_item.hay)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return hay.hashCode() + row.hashCode() * 31;
    }

    public final String toString() {
        return "SearchItem(row=" + row + ", hay=" + hay + ")";
    }
}
