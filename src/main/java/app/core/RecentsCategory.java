/*
 * Category with the fixed name "recents", passed to NamedBase, carrying its list of items.
 */
package app.core;

import java.util.ArrayList;

public final class RecentsCategory extends NamedBase {
    public final ArrayList items;

    public RecentsCategory(ArrayList items) {
        super("recents");
        this.items = items;
    }
}
