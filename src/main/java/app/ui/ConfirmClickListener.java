package app.ui;

import android.content.DialogInterface;

/**
 * Positive button of a confirm dialog; kind picks what the button does with its payload.
 * Kind 4 (DialogClickHandler action 7) runs the ConfirmPayload's action. Not to be mixed up with
 * ft.ConfirmClickListener, a View.OnClickListener of the ft dialogs.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;

    public ConfirmClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 4: {
                ConfirmPayload confirmPayload = (ConfirmPayload) this.payload;
                confirmPayload.action.run();
                return;
            }
            default:
                return;
        }
    }
}
