/*
 * Pairs an item list with a boolean flag; the constructor keeps the list reference as given,
 * without copying it.
 */
package app.core;

import java.util.ArrayList;

public final class ItemsFlagHolder {
    public final boolean flag;
    public final ArrayList items;

    public ItemsFlagHolder(ArrayList items, boolean flag) {
        this.items = items;
        this.flag = flag;
    }
}
