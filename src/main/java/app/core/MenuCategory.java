/*
 * Immutable admin-menu section with value equality over its emoji, title and ordered page list.
 */
package app.core;

import java.util.List;

/** A section of the admin menu: its emoji, its title and its pages in menu order. */
public final class MenuCategory {
    public final String emoji;
    public final String title;
    public final List<AdminPage> pages;

    public MenuCategory(String emoji, String title, List<AdminPage> pages) {
        this.emoji = emoji;
        this.title = title;
        this.pages = pages;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuCategory)) {
            return false;
        }
        MenuCategory that = (MenuCategory) other;
        // List.equals compares pages element by element in order. The same pages in another order
        // make a different category.
        return emoji.equals(that.emoji) && title.equals(that.title) && pages.equals(that.pages);
    }

    @Override
    public int hashCode() {
        // Equivalent to (emoji * 31 + title) * 31 + pages, in the field order of equals. For
        // example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        return pages.hashCode() + ((title.hashCode() + (emoji.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "MenuCategory(emoji=" + emoji + ", title=" + title + ", pages=" + pages + ")";
    }
}
