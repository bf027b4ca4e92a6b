/*
 * Adapts a CallbackDispatcher to a view click: every click runs its invoke(), ignoring the clicked
 * view and the stored mode.
 */
package app.core;

import android.view.View;

public final class ActionClickListener16 implements View.OnClickListener {

    public final int mode;
    public final CallbackDispatcher action;

    public ActionClickListener16(CallbackDispatcher action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        CallbackDispatcher a = action;
        a.invoke();
    }
}
