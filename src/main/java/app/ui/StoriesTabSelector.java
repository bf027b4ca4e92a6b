/*
 * Action that passes a fixed string to its ValueTransform: "a" for action 0 and "b" for any other
 * value, returning Unit.INSTANCE in both cases.
 */
package app.ui;

import app.core.ValueTransform;
import kotlin.Unit;
import app.core.Action;

public final class StoriesTabSelector implements Action {
    public final int action;
    public final ValueTransform callback;

    public StoriesTabSelector(ValueTransform biometricCallback2, int action) {
        this.action = action;
        this.callback = biometricCallback2;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Unit voidValue = Unit.INSTANCE;
        ValueTransform biometricCallback2 = this.callback;
        switch (action) {
            case 0:
                biometricCallback2.invoke("a");
                return voidValue;
            default:
                biometricCallback2.invoke("b");
                return voidValue;
        }
    }
}
