/*
 * Value holder pairing a filter's value and label with the TextView showing it; equality, hashing
 * and text are all built from those three fields.
 */
package app.core;

import android.widget.TextView;

public final class FilterButton2 {
    public final String value;
    public final String label;
    public final TextView view;

    public FilterButton2(TextView textView, String str, String str2) {
        this.value = str;
        this.label = str2;
        this.view = textView;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterButton2)) {
            return false;
        }
        FilterButton2 filterButton2 = (FilterButton2) obj;
        // Fields are compared with equals, so a null value or label in this instance throws
        // NullPointerException instead of returning false.
        return this.value.equals(filterButton2.value) && this.label.equals(filterButton2.label) && this.view.equals(filterButton2.view);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so buttons that are equal also hash alike.
        int mixed = HashUtils.mixHash(this.value.hashCode() * 31, 31, this.label);
        return this.view.hashCode() + mixed;
    }

    @Override
    public final String toString() {
        StringBuilder beginString = HashUtils.beginString("FilterBtn(value=", this.value, ", label=", this.label, ", view=");
        beginString.append(this.view);
        beginString.append(")");
        return beginString.toString();
    }
}
