package app.core;

import androidx.activity.ComponentDialog;

public final class DialogCallback2 implements Action {
    public final int mode;
    public final ComponentDialog dialog;

    public DialogCallback2(ComponentDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        switch (this.mode) {
            case 0:
                return ComponentDialog.a(this.dialog);
            default:
                return ComponentDialog.c(this.dialog);
        }
    }
}
