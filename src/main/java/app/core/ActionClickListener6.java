/*
 * Adapts an ActionRunnable3 to a View click listener, so each click calls the action's invoke
 * once; the clicked view is not passed on.
 */
package app.core;

import android.view.View;

/** Runs the given action when the view is clicked. */
public final class ActionClickListener6 implements View.OnClickListener {
    /**
     * Selects a branch in onClick; every branch, including the default for unlisted values, makes
     * the same single invoke call.
     */
    public final int kind;
    public final ActionRunnable3 action;

    public ActionClickListener6(ActionRunnable3 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            case 3:
                this.action.invoke();
                return;
            case 4:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
