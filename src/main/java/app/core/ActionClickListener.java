package app.core;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final ClickAction2 action;

    public ActionClickListener(ClickAction2 action, int mode) {
        this.mode = mode;
        this.action = action;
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
