/*
 * Adapts a one-argument callback to CallbackDispatcher7 by prepending the two flags fixed at
 * construction; the argument must be a String or the cast fails.
 */
package app.core;

import app.ui.VoidResult;

public final class FlaggedStringInvoker implements ResultCallback2 {
    public final CallbackDispatcher7 callback;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public FlaggedStringInvoker(CallbackDispatcher7 callback, boolean firstFlag, boolean secondFlag) {
        this.callback = callback;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final Object invoke(Object obj) {
        this.callback.invoke(this.firstFlag, this.secondFlag, (String) obj);
        return VoidResult.INSTANCE;
    }
}
