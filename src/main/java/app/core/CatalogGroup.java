package app.core;

import java.util.List;

/** One letter group of the lexicon list: its title (the group key) and its entries. */
public final class CatalogGroup {
    public final String title;
    public final List<LexikonItem> items;

    public CatalogGroup(String title, List<LexikonItem> items) {
        this.title = title;
        this.items = items;
    }
}
