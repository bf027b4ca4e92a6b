/*
 * Action that passes a currency code to its selector: kind 0 passes "AUTO" and any other kind
 * passes "EUR". Either way it returns UnitValue.INSTANCE once the selector call finishes.
 */
package app.core;

public final class CurrencySelectAction implements Action {
    public final int kind;
    public final CurrencyAction selector;

    public CurrencySelectAction(CurrencyAction selector, int kind) {
        this.kind = kind;
        this.selector = selector;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        CurrencyAction selector = this.selector;
        switch (i) {
            case 0:
                selector.invoke("AUTO");
                return unit;
            default:
                selector.invoke("EUR");
                return unit;
        }
    }
}
