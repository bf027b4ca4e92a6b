/*
 * Holds a category name and its list of items, and compares, hashes and prints the pair using both
 * fields.
 */
package app.core;

import java.util.ArrayList;

public final class FaqCategory {
    public final String category;
    public final ArrayList items;

    public FaqCategory(String str, ArrayList arrayList) {
        this.category = str;
        this.items = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof FaqCategory) && this.category.equals(((FaqCategory) obj).category) && this.items.equals(((FaqCategory) obj).items);
    }

    @Override
    public final int hashCode() {
        // Combines both fields the same way equals compares them, so equal categories give equal
        // hashes; a null category or items list throws here and in equals.
        return this.items.hashCode() + (this.category.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "FaqCategory(category=" + this.category + ", items=" + this.items + ")";
    }
}
