/*
 * Function0 that returns the result of one of two static ComponentDialog methods applied to the
 * held dialog: mode 0 returns a's result, any other mode returns c's, computed anew on each
 * invoke.
 */
package app.ui;

import androidx.activity.ComponentDialog;
import kotlin.jvm.functions.Function0;

public final class ComponentDialogGetter implements Function0 {

    public final int mode;
    public final ComponentDialog componentDialog;

    public ComponentDialogGetter(ComponentDialog componentDialog, int mode) {
        this.mode = mode;
        this.componentDialog = componentDialog;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return ComponentDialog.a(componentDialog);
            default:
                return ComponentDialog.c(componentDialog);
        }
    }
}
