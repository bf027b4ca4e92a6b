package app.core;

import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiSearchField;

/**
 * Work posted to run after the current call returns; kind selects the case.
 * Kind 4: lays out an {@link FtuiChipGroup} again after its chips or selection changed.
 * Kind 5: the debounced dispatch of an {@link FtuiSearchField}'s query.
 */
public final class DeferredLayout implements Runnable {
    public final int kind;
    public FtuiChipGroup chipGroup;
    public FtuiSearchField searchField;

    public DeferredLayout(int kind, FtuiChipGroup chipGroup) {
        this.kind = kind;
        this.chipGroup = chipGroup;
    }

    public DeferredLayout(int kind, FtuiSearchField searchField) {
        this.kind = kind;
        this.searchField = searchField;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                this.chipGroup.requestLayout();
                this.chipGroup.invalidate();
                return;
            case 5:
                // A debounced dispatch reports only a query that differs from the last one.
                this.searchField.dispatchQueryChanged(false);
                return;
            default:
                return;
        }
    }
}
