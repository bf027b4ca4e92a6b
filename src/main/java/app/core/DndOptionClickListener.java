/*
 * Click handler for one option row. It gives haptic feedback when a view is passed, reports its
 * index to the callback, then restyles the shared item list through
 * DndSettingsActivity.applyOptionStyles with the stored value and index.
 */
package app.core;

import android.view.View;

import java.util.ArrayList;

import me.velrator.friendstime.DndSettingsActivity;

public final class DndOptionClickListener implements View.OnClickListener {
    public final ValueTransform callback;
    public final int index;
    public final ArrayList items;
    public final float value;

    public DndOptionClickListener(ValueTransform callback, int index, ArrayList items, float value) {
        this.callback = callback;
        this.index = index;
        this.items = items;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int i = DndSettingsActivity.defaultIndex;
        if (view != null) {
            view.performHapticFeedback(3);
        }
        // The callback runs before restyling, and both use the same index fixed at construction.
        this.callback.invoke(Integer.valueOf(this.index));
        DndSettingsActivity.applyOptionStyles(this.items, this.value, this.index);
    }
}
