/*
 * Deferred action that passes a fixed currency code to its callback: action 0 passes "AUTO", and
 * any other value passes "EUR".
 */
package app.ui;

public final class CurrencySelector implements zw1 {
    public final int action;
    public final CurrencyCallback callback;

    public CurrencySelector(CurrencyCallback currencyCallback, int action) {
        this.action = action;
        this.callback = currencyCallback;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        // Both branches return the same shared ab6.a instance once the callback has run.
        ab6 voidValue = ab6.a;
        CurrencyCallback currencyCallback = this.callback;
        switch (action) {
            case 0:
                currencyCallback.invoke("AUTO");
                return voidValue;
            default:
                currencyCallback.invoke("EUR");
                return voidValue;
        }
    }
}
