package app.ui;

import me.velrator.friendstime.FamilyActivity;
import app.core.TripleParamFunction;
import app.core.ValueTransform;

/**
 * Adapts a one-argument callback to TripleParamFunction. The argument must be a String or the cast
 * throws ClassCastException; both flags are fixed at construction.
 */
public final class StringActionInvoker implements ValueTransform {
    public final TripleParamFunction callback;
    public final boolean flagA;
    public final boolean flagB;

    public StringActionInvoker(TripleParamFunction callback, boolean flagA, boolean flagB) {
        this.callback = callback;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final Object invoke(Object obj) {
        TripleParamFunction actionCallback = this.callback;
        String provider = (String) obj;
        actionCallback.invoke(this.flagA, this.flagB, provider);
        // Always returns the shared VoidValue instance, never null.
        return VoidValue.INSTANCE;
    }
}
