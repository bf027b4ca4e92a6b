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
                // The dialog's back dispatcher (built on first use).
                return this.dialog.getOnBackPressedDispatcher();
            default:
                // Back press through the dispatcher; with no enabled callback it closes the dialog.
                this.dialog.onBackPressed();
                return UnitValue.INSTANCE;
        }
    }
}
