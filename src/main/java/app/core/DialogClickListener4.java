/*
 * Click handler that passes a dialog item's position to a callback. The constructor used sets the
 * mode. The dialog-first constructor gives mode 0, which plays a press animation and hands the
 * work to a UiTaskRunnable3 run 90 ms later on the view's thread. The callback-first constructor
 * gives mode 1, which invokes the callback with the position and then dismisses the dialog at
 * once.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener4 implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final ValueTransform action;
    public final int position;

    public DialogClickListener4(Dialog dialog, ValueTransform action, int position) {
        this.mode = 0;
        this.dialog = dialog;
        this.action = action;
        this.position = position;
    }

    public DialogClickListener4(ValueTransform action, int position, Dialog dialog) {
        this.mode = 1;
        this.action = action;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Dialog dialog = this.dialog;
        int position = this.position;
        ValueTransform action = this.action;
        switch (i) {
            case 0:
                SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;
                MotionUtils.animatePress(view);
                // The delay lets the press animation play before the dialog reacts.
                view.postDelayed(new UiTaskRunnable3(dialog, action, position, 7), 90L);
                return;
            default:
                action.invoke(Integer.valueOf(position));
                dialog.dismiss();
                return;
        }
    }
}
