/*
 * Pairs a filter value and its display label with the TextView that shows them, and compares,
 * hashes and prints all three. Two buttons are therefore equal only if they also share an equal
 * view.
 */
package app.core;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class FilterButton {
    public final String value;
    public final String label;
    public final TextView view;

    public FilterButton(TextView view, String value, String label) {
        this.value = value;
        this.label = label;
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FilterButton) {
                FilterButton filterButton = (FilterButton) obj;
                // value and label are compared null-tolerantly, but view uses equals directly and
                // must be non-null.
                if (Intrinsics.areEqual(this.value, filterButton.value) && Intrinsics.areEqual(this.label, filterButton.label) && this.view.equals(filterButton.view)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // value.hashCode() and view.hashCode() are called directly, so both must be non-null when
        // hashing.
        return this.view.hashCode() + DataClassHelpers.hashStep(this.value.hashCode() * 31, 31, this.label);
    }

    @Override
    public final String toString() {
        // The printed prefix is "FilterBtn", not the class name.
        return DataClassHelpers.builderOf("FilterBtn(value=", this.value, ", label=", this.label, ", view=").append(this.view).append(")").toString();
    }
}
