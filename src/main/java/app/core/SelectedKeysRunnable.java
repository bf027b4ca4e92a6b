/*
 * Action that reapplies a ChipGroup2's current selected keys through applySelection and returns
 * UnitValue.INSTANCE; both kinds do exactly the same thing.
 */
package app.core;

public final class SelectedKeysRunnable implements Action {
    public final int kind;
    public final ChipGroup2 selector;

    public SelectedKeysRunnable(ChipGroup2 chipGroup2, int i) {
        this.kind = i;
        this.selector = chipGroup2;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0 :
                // The keys are read first and then passed back in a single call.
                this.selector.applySelection(this.selector.getSelectedKeys());
                return UnitValue.INSTANCE;
            default :
                this.selector.applySelection(this.selector.getSelectedKeys());
                return UnitValue.INSTANCE;
        }
    }
}
