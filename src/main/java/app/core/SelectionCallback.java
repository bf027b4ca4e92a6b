package app.core;

import android.widget.EditText;

import java.util.List;

/**
 * The price-type selector of the sell panel (GroupExtrasSection): keeps the chosen index for the
 * submit listener; the price field is enabled only for a type that has a price ("free" always
 * sends 0).
 */
public final class SelectionCallback implements ValueTransform {
    public final SerializableInt selected;
    public final List kinds;
    public final EditText priceInput;
    public final int kind;

    public SelectionCallback(SerializableInt selected, List kinds, EditText priceInput, int kind) {
        this.selected = selected;
        this.kinds = kinds;
        this.priceInput = priceInput;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int index = (Integer) value;
        this.selected.value = index;
        Object type = index >= 0 && index < this.kinds.size() ? this.kinds.get(index) : null;
        boolean priced = !"free".equals(type);
        this.priceInput.setEnabled(priced);
        return UnitValue.INSTANCE;
    }
}
