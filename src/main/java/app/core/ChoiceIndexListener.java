package app.core;

/** Stores the index picked in a choice list (DialogUtils.buildChoiceList) in selection. */
public final class ChoiceIndexListener implements ValueTransform {
    public final s85 selection;

    public ChoiceIndexListener(s85 selection) {
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object index) {
        this.selection.b = (Integer) index;
        return UnitValue.INSTANCE;
    }
}
