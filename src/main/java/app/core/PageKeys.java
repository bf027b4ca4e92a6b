package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The page keys the admin menu stores in its preferences (recent pages, favorites, open sections):
 * one key a line. parse reads such a string back; resolve finds the menu entries of stored keys.
 */
public final class PageKeys {
    private PageKeys() {
    }

    /** The trimmed, non-blank lines of a stored string; null gives an empty list. */
    public static List<String> parse(String stored) {
        ArrayList<String> keys = new ArrayList<>();
        if (stored == null) {
            return keys;
        }
        for (String line : stored.split("\n")) {
            String key = line.trim();
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * The menu pages of the given keys, in key order. A key that no page of AdminMenu.CATEGORIES
     * has (a page since removed from the menu) is skipped.
     */
    public static List<AdminPage> resolve(List<String> keys) {
        ArrayList<AdminPage> pages = new ArrayList<>();
        for (String key : keys) {
            String wanted = key.trim();
            found:
            for (MenuCategory category : AdminMenu.CATEGORIES) {
                for (AdminPage page : category.pages) {
                    if (page.page.trim().equals(wanted)) {
                        pages.add(page);
                        break found;
                    }
                }
            }
        }
        return pages;
    }
}
