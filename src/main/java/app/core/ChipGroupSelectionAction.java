/*
 * Deferred action that re-applies a chip group's current selection by passing its selected keys
 * back to applySelection, then returns the unit value.
 */
package app.core;

import me.velrator.ftui.FtuiChipGroup;

public final class ChipGroupSelectionAction implements Action {
    public final int mode;
    public final FtuiChipGroup chipGroup;

    public ChipGroupSelectionAction(FtuiChipGroup ftuiChipGroup, int mode) {
        this.mode = mode;
        this.chipGroup = ftuiChipGroup;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        FtuiChipGroup ftuiChipGroup = this.chipGroup;
        // Both branches make the same call, so the value of mode does not change what happens.
        switch (i) {
            case 0:
                ftuiChipGroup.applySelection(ftuiChipGroup.getSelectedKeys());
                return unitValue;
            default:
                ftuiChipGroup.applySelection(ftuiChipGroup.getSelectedKeys());
                return unitValue;
        }
    }
}
