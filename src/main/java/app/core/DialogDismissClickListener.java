/*
 * Click listener that dismisses a SheetDialog and runs an Action, with the order and the error
 * handling chosen by mode. Modes 0 and 1 dismiss first, ignore anything dismissal throws, then
 * invoke the action. Every other mode, including the 2 set by the two-argument constructor,
 * invokes the action before dismissing, and exceptions from either step propagate.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int mode;
    public final Action action;
    public final SheetDialog dialog;

    public DialogDismissClickListener(SheetDialog dialog, Action action, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.action = action;
    }

    /**
     * Fixes the mode at 2, which falls to the default branch: the action runs before the dialog is
     * dismissed.
     */
    public DialogDismissClickListener(Action action, SheetDialog dialog) {
        this.mode = 2;
        this.action = action;
        this.dialog = dialog;
    }

    @Override public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                int i = CoinShopActivity.ZERO;
                // A throwing dismiss is swallowed so that the action below still runs.
                try { this.dialog.dismiss(); } catch (Throwable ignore) {}
                this.action.invoke();
                return;
            case 1:
                int i2 = CoinShopActivity.ZERO;
                try { this.dialog.dismiss(); } catch (Throwable ignore) {}
                this.action.invoke();
                return;
            default:
                int i3 = LiveStreamPlayerActivity.REQUEST_CODE;
                this.action.invoke();
                this.dialog.dismiss();
                return;
        }
    }
}
