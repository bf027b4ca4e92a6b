/*
 * Defers a call of a CurrencyAction with a null argument until run executes; the cohort chosen at
 * construction is stored, but each of the three switch branches makes that same call.
 */
package app.core;

/** Ruft den Callback je nach Kohorte mit null auf. */
public final class CallbackRunnable6 implements Runnable {

    public final int cohort;
    public final CurrencyAction callback;

    public CallbackRunnable6(
            final CurrencyAction callback, final int cohort) {
        this.cohort = cohort;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (cohort) {
            case 0: {
                callback.invoke(null);
                break;
            }
            case 1: {
                callback.invoke(null);
                break;
            }
            default: {
                callback.invoke(null);
                break;
            }
        }
    }
}
