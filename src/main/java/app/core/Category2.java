/*
 * Holds an emoji, a title and a page list in final fields, and builds equality, hash and text form
 * from all three.
 */
package app.core;

import java.util.List;

public final class Category2 {

    public final String emoji;

    public final String title;

    public final List pages;

    public Category2(String str, String str2, List list) {
        this.emoji = str;
        this.title = str2;
        this.pages = list;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Category2)) {
                return false;
            }
            Category2 category2 = (Category2) obj;
            // Unequal as soon as any one of the three fields differs by equals; the same instance
            // returns true at once without comparing anything.
            if (!this.emoji.equals(category2.emoji) || !this.title.equals(category2.title) || !this.pages.equals(category2.pages)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.pages.hashCode() + HashHelper.combineString(this.emoji.hashCode() * 31, 31, this.title);
    }

    public final String toString() {
        // The text form is labelled Category rather than Category2 and ends with the page list's
        // own toString.
        StringBuilder sbStartBuilder = HashHelper.startBuilder("Category(emoji=", this.emoji, ", title=", this.title, ", pages=");
        sbStartBuilder.append(this.pages);
        sbStartBuilder.append(")");
        return sbStartBuilder.toString();
    }
}
