/*
 * Sheet state holding an item list; the constructor rejects a null room or list through getClass()
 * and keeps only the list.
 */
package app.core;

import java.util.List;

public final class ItemListHolder extends BaseSheetState {
    public final List items;

    public ItemListHolder(io.livekit.android.room.Room room, List list) {
        room.getClass();
        list.getClass();
        this.items = list;
    }
}
