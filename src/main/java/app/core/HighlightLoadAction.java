/*
 * Deferred action that, when invoked, asks a HighlightViewerActivity to fetch one highlight by
 * index and name, then returns the unit marker so it fits the Action interface.
 */
package app.core;

import me.velrator.friendstime.HighlightViewerActivity;

public final class HighlightLoadAction implements Action {
    public final int kind;
    public final HighlightViewerActivity activity;
    public final String name;
    public final int index;

    public HighlightLoadAction(HighlightViewerActivity activity, String name, int index, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.name = name;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Both kind values take the same path: fetchHighlight gets the index first and the name
        // second, and the unit value is returned.
        switch (this.kind) {
            case 0:
                int initialIndex = HighlightViewerActivity.INITIAL_INDEX;
                this.activity.fetchHighlight(this.index, this.name);
                return UnitValue.INSTANCE;
            default:
                int initialIndex2 = HighlightViewerActivity.INITIAL_INDEX;
                this.activity.fetchHighlight(this.index, this.name);
                return UnitValue.INSTANCE;
        }
    }
}
