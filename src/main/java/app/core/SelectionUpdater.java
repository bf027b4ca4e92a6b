/*
 * Action that marks one entry of a list of TextViews as selected. Every kind does the same thing:
 * it stores selectedIndex in the shared SerializableInt, then walks the views in order.
 * ViewStyler.setSelected is called with true only for the view whose position equals the stored
 * value. For example, selecting 2 among four views styles view 2 as selected and views 0, 1 and 3
 * as not.
 */
package app.core;

import android.widget.TextView;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class SelectionUpdater implements Action {
    public final int kind;

    /**
     * Shared with whoever reads the current selection. It is written before the styling loop, so
     * it holds the new index even if styling fails partway.
     */
    public final SerializableInt selectionState;
    /**
     * Each element must be a TextView, or the loop fails with ClassCastException.
     */
    public final ArrayList views;
    public final int selectedIndex;

    public SelectionUpdater(SerializableInt selectionState, int selectedIndex, ArrayList views, int kind) {

        this.kind = kind;
        this.selectionState = selectionState;
        this.selectedIndex = selectedIndex;
        this.views = views;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        ArrayList arrayList = this.views;
        int selected = this.selectedIndex;
        SerializableInt state = this.selectionState;
        switch (kind) {
            case 0: {
                // An index outside 0 to size-1 leaves every view unselected, and an empty list
                // styles nothing.
                state.value = selected;
                int size = arrayList.size();
                int index = 0;
                int position = 0;
                while (position < size) {
                    Object obj = arrayList.get(position);
                    position++;
                    int next = index + 1;
                    // index only goes negative after more than Integer.MAX_VALUE items, and then
                    // throwCountOverflow throws.
                    if (index < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                    SynchronizedLazy lazy = ViewStyler.INSTANCE;
                    // The comparison reads state.value rather than selected, though both hold the
                    // same number at this point.
                    ViewStyler.setSelected((TextView) obj, index == state.value);
                    index = next;
                }
                return unitValue;
            }
            default: {
                // Same steps as kind 0.
                state.value = selected;
                int size = arrayList.size();
                int index = 0;
                int position = 0;
                while (position < size) {
                    Object obj = arrayList.get(position);
                    position++;
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                    SynchronizedLazy lazy = ViewStyler.INSTANCE;
                    ViewStyler.setSelected((TextView) obj, index == state.value);
                    index = next;
                }
                return unitValue;
            }
        }
    }

}
