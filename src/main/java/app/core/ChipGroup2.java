/*
 * Shows a wrapping row of checkable pills built from ChipModel items, and tracks which keys are
 * checked. The pills and their keys sit in two parallel lists, so index i of chips and chipValues
 * always belong together. setChips is the only method here that fills those lists. Selection is
 * written through applySelection and read back by getSelectedKeys. Style, size and accent are kept
 * in fields so that pills built later pick them up. Bulk changes run inside runSuppressed, which
 * raises suppressCallbacks while they run.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.ftui.FtuiPill;

public final class ChipGroup2 extends FlowLayout2 {
    public Integer accentColor;
    public boolean allowEmptySelection;
    /**
     * Shared checked-change listener, given to every pill that setChips creates.
     */
    public final CallbackDispatcher2 changeAction;
    public final ArrayList<FtuiPill> chips;
    public final ArrayList<String> chipValues;
    public int chipSize;
    public int chipStyle;
    public ValueTransform onSelectionChanged;
    /**
     * 0 means single selection. setSelectionMode stores 1 as given and turns every other value
     * into 0.
     */
    public int selectionMode;
    public boolean suppressCallbacks;

    public ChipGroup2(EventCreateActivity context) {
        super(context);
        this.chips = new ArrayList<FtuiPill>();
        this.chipValues = new ArrayList<String>();
        // Defaults applied to each pill built by setChips until the setters change them.
        this.chipStyle = 2;
        this.chipSize = 1;
        this.changeAction = new CallbackDispatcher2(28, this);
        int size = this.getResources().getDimensionPixelSize(2131165447);
        int size2 = this.getResources().getDimensionPixelSize(2131165451);
        // Start and end padding come from the first dimension; top and bottom padding come from
        // the second.
        this.setPaddingRelative(size, size2, size, size2);
    }

    /**
     * Checks each pill whose key is in keys and unchecks the rest. Example in single mode, with
     * values a, b, b and keys {b}: index 0 stays unchecked, index 1 is checked, and index 2 is
     * unchecked because selectedCount is already 1. In multi mode both b pills would be checked.
     */
    public final void applySelection(Collection<String> keys) {
        boolean singleMode = this.selectionMode == 0;
        // Copied into a HashSet for constant-time lookups, so duplicate keys make no difference.
        Set selected = new HashSet(keys);
        int selectedCount = 0;
        int chipCount = this.chips.size();
        for (int index = 0; index < chipCount; ++index) {
            boolean checked = selected.contains(this.chipValues.get(index));
            if (singleMode && checked) {
                // in single mode only the first matching chip stays checked
                checked = selectedCount == 0;
                selectedCount = 1;
            }
            this.chips.get(index).setChecked(checked);
        }
        // In single mode, with no match and empty selection not allowed, the first pill is checked
        // instead. For example, applySelection of an empty list checks index 0. With no pills,
        // nothing happens.
        if (singleMode && selectedCount == 0 && !this.allowEmptySelection && this.chips.isEmpty() == false) {
            this.chips.get(0).setChecked(true);
        }
    }

    /**
     * Restores the earlier flag in finally. Nested calls therefore keep the outer call's value,
     * and an exception from block cannot leave the flag raised.
     */
    public final void runSuppressed(Action block) {
        boolean previous = this.suppressCallbacks;
        this.suppressCallbacks = true;
        try {
            block.invoke();
        } finally {
            this.suppressCallbacks = previous;
        }
    }

    public final Integer getAccentColor() {
        return this.accentColor;
    }

    public final boolean getAllowEmptySelection() {
        return this.allowEmptySelection;
    }

    public final int getChipCount() {
        return this.chips.size();
    }

    public final int getChipSize() {
        return this.chipSize;
    }

    public final int getChipStyle() {
        return this.chipStyle;
    }

    public final ValueTransform getOnSelectionChanged() {
        return this.onSelectionChanged;
    }

    /**
     * Returns the keys of checked pills in pill order. A key shared by two checked pills appears
     * once.
     */
    public final Set<String> getSelectedKeys() {
        Set selected = new LinkedHashSet();
        int chipCount = this.chips.size();
        for (int index = 0; index < chipCount; ++index) {
            if (this.chips.get(index).checked) {
                selected.add(this.chipValues.get(index));
            }
        }
        return selected;
    }

    public final int getSelectionMode() {
        return this.selectionMode;
    }

    /**
     * Stores the colour for future pills and pushes it to every existing one. A null colour is
     * passed through as is.
     */
    public final void setAccentColor(Integer color) {
        this.accentColor = color;
        for (FtuiPill chip : this.chips) {
            chip.setAccentColor(color);
        }
    }

    /**
     * The flag is stored first, so the work that runs next, with callbacks suppressed, sees the
     * new value.
     */
    public final void setAllowEmptySelection(boolean allow) {
        this.allowEmptySelection = allow;
        this.runSuppressed(new SelectedKeysRunnable(this, 1));
    }

    /**
     * Applied to existing pills now and to pills that setChips builds later.
     */
    public final void setChipSize(int size) {
        this.chipSize = size;
        for (FtuiPill chip : this.chips) {
            chip.setPillSize(size);
        }
    }

    public final void setChipStyle(int style) {
        this.chipStyle = style;
        for (FtuiPill chip : this.chips) {
            chip.setPillStyle(style);
        }
    }

    public final void setChips(List<ChipModel> items) {
        // getClass() rejects a null list with a NullPointerException before anything is cleared.
        items.getClass();
        // The chips are rebuilt from the models with no chip selected; the rebuild fires no
        // selection callback.
        this.runSuppressed(() -> {
            // Old pills and both lists are cleared together so the parallel lists stay aligned.
            this.removeAllViews();
            this.chips.clear();
            this.chipValues.clear();
            for (ChipModel model : items) {
                FtuiPill pill = new FtuiPill(this.getContext());
                pill.setText(model.label);
                // An icon resource of 0 means no icon. A null description leaves the pill's
                // default.
                if (model.iconRes != 0) pill.setIconRes(model.iconRes);
                if (model.contentDescription != null) pill.setContentDescription(model.contentDescription);
                pill.setCheckable(true);
                pill.setPillStyle(this.chipStyle);
                pill.setPillSize(this.chipSize);
                pill.setAccentColor(this.accentColor);
                // Every pill shares the one changeAction listener.
                pill.setOnCheckedChangeListener(this.changeAction);
                this.addView(pill);
                this.chips.add(pill);
                this.chipValues.add(model.key);
            }
            // Resets the selection with an empty key list. In single mode without
            // allowEmptySelection, this still checks the first pill.
            this.applySelection(EmptyList.INSTANCE);
            return UnitValue.INSTANCE;
        });
    }

    public final void setOnSelectionChanged(ValueTransform callback) {
        this.onSelectionChanged = callback;
    }

    public final void setSelectedKeys(Collection<String> keys) {
        // getClass() rejects null keys with a NullPointerException before any work starts.
        keys.getClass();
        this.runSuppressed(new CallbackDispatcher(this, keys, 21));
    }

    public final void setSelectionMode(int mode) {
        // Any mode other than 1, such as 2 or -1, becomes 0 (single). The follow-up work then runs
        // with callbacks suppressed.
        this.selectionMode = (mode == 1) ? mode : 0;
        this.runSuppressed(new SelectedKeysRunnable(this, 0));
    }
}
