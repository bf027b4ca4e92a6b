package app.core;

import kotlin.jvm.internal.Ref;

/** Stores the index picked in a choice list (DialogUtils.buildChoiceList) in selection. */
public final class ChoiceIndexListener implements ValueTransform {
    public final Ref.IntRef selection;

    public ChoiceIndexListener(Ref.IntRef selection) {
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object index) {
        this.selection.element = (Integer) index;
        return UnitValue.INSTANCE;
    }
}
