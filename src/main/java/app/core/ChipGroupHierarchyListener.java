/*
 * Keeps the chip group's controller in step with the chips added to and removed from the group,
 * then passes each event on to an optional delegate. An added chip gets an id and is registered by
 * that id. It is marked checked in the controller if it is already checked, and it gets an
 * internal checked-change callback. A removed chip loses the callback and is dropped from both the
 * id map and the checked set.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup chipGroup;
    /**
     * Optional listener that still receives every event, including non-chip children and events
     * from other parents.
     */
    public ViewGroup.OnHierarchyChangeListener delegate;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View parent, View child) {
        if (parent == this.chipGroup && (child instanceof Chip)) {
            // -1 is View.NO_ID; a generated id gives the chip a key in chipsById.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            ChipGroupController chipGroupController = this.chipGroup.i;
            Chip chip = (Chip) child;
            chipGroupController.chipsById.put(chip.getId(), chip);
            if (chip.isChecked()) {
                chipGroupController.check(chip);
            }
            chip.setInternalOnCheckedChangeListener(new CheckedChangeCallback(1, chipGroupController));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View parent, View child) {
        if (parent == this.chipGroup && (child instanceof Chip)) {
            ChipGroupController chipGroupController = this.chipGroup.i;
            Chip chip = (Chip) child;
            // Detached first so the removed chip no longer reports check changes to the
            // controller.
            chip.setInternalOnCheckedChangeListener(null);
            chipGroupController.chipsById.remove(Integer.valueOf(chip.getId()));
            chipGroupController.checkedIds.remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
