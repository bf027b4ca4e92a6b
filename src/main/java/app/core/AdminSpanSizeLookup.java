/*
 * Supplies per-position span sizes to a GridLayoutManager by reading the activity's current item
 * list on every call, so changes to that list apply at the next layout pass.
 */
package app.core;

import androidx.recyclerview.widget.GridLayoutManager;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminPanelActivity;

/**
 * Tile2-Einträge belegen eine Spalte, alle anderen zwei.
 */
public final class AdminSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final AdminPanelActivity activity;

    public AdminSpanSizeLookup(AdminPanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int position) {
        // getOrNull returns null for an out-of-range position (e.g. 5 in a 3-item list). null is
        // not a Tile2, so that position gets 2 instead of throwing.
        Object it = CollectionsKt.getOrNull(activity.items, position);
        return it instanceof Tile2 ? 1 : 2;
    }
}
