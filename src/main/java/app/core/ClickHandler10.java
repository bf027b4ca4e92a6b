package app.core;

import android.view.View;

/**
 * Every kind, including unknown ones, only invokes the held action; the clicked view is ignored.
 */
public final class ClickHandler10 implements View.OnClickListener {
    public final int kind;
    public final ActionCallbackHolder action;

    public ClickHandler10(ActionCallbackHolder action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActionCallbackHolder action = this.action;
        switch (kind) {
            case 0:
                action.invoke();
                return;
            case 1:
                action.invoke();
                return;
            default:
                action.invoke();
                return;
        }
    }
}
