/*
 * Click handler for a word row that sends the stored item to one of two adapter callbacks, chosen
 * by the index fixed at construction. Index 0 calls onRemove, and any other value calls onToggle.
 */
package app.core;

import android.view.View;

public final class ActionClickListener10 implements View.OnClickListener {
    public final int index;
    public final GuardianWordAdapter firstAction;
    public final GuardianWord item;

    public ActionClickListener10(GuardianWordAdapter guardianWordAdapter, GuardianWord guardianWord, int index) {
        this.index = index;
        this.firstAction = guardianWordAdapter;
        this.item = guardianWord;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        GuardianWord item = this.item;
        GuardianWordAdapter firstAction = this.firstAction;
        // Only 0 is matched exactly, so an index of 1, or any other number, runs the toggle
        // callback.
        switch (index) {
            case 0:
                firstAction.onRemove.invoke(item);
                return;
            default:
                firstAction.onToggle.invoke(item);
                return;
        }
    }
}
