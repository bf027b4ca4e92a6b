package app.core;

public final class SelectionResetAction implements Action {
    public final int kind;
    public final AdState state;

    public SelectionResetAction(AdState adState, int i) {
        this.kind = i;
        this.state = adState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        AdState adState = this.state;
        // Kind 0 only sets selectedIndex to -1. Any other kind resets anchor to 0 and empties
        // selectedItems.
        switch (i) {
            case 0:
                adState.selectedIndex = -1;
                return unitValue;
            default:
                adState.anchor = 0;
                adState.selectedItems.clear();
                return unitValue;
        }
    }
}
