/*
 * Adapts a no-argument action into an Android click listener. Each constructor stores the action
 * and a mode; a Kotlin Function0 is wrapped as a method reference, so its return value is dropped.
 * onClick ignores the clicked view and invokes the stored action once, whatever the mode.
 */
package app.core;

import android.view.View;

/** Click listener that runs a no-argument action; mode tells the callers apart. */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Action action;

    public ActionClickListener(ClickAction2 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    public ActionClickListener(int mode, Action action) {
        this.mode = mode;
        this.action = action;
    }

    public ActionClickListener(int mode, kotlin.jvm.functions.Function0<?> action) {
        this.mode = mode;
        this.action = action::invoke;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                action.invoke();
                return;
            }
            case 1: {
                action.invoke();
                return;
            }
            default: {
                action.invoke();
                return;
            }
        }
    }
}
