package ft;

import android.app.Dialog;
import android.view.View;

import app.core.Action;
import app.core.BooleanHolder;

/**
 * The confirm pill of ColorUtils2.showConfirmDialog (kind 1). The flag is shared with the
 * dialog's cancel listener, so only the first of confirm and cancel takes effect: the dialog is
 * dismissed and then the confirm action runs, once.
 */
public final class ActionPillListener implements View.OnClickListener {
    public final int kind;
    public final BooleanHolder handled;
    public final Dialog dialog;
    public final Action onConfirm;

    public ActionPillListener(BooleanHolder handled, Dialog dialog, Action onConfirm, int kind) {
        this.kind = kind;
        this.handled = handled;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onClick(View view) {
        if (handled.value) {
            return;
        }
        handled.value = true;
        dialog.dismiss();
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }
}
