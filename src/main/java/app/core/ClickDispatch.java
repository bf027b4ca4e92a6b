/*
 * Adapts a ButtonAction to a View click listener. Every click runs action.invoke() whatever the
 * kind value is, since both switch branches do the same thing.
 */
package app.core;

import android.view.View;

public final class ClickDispatch implements View.OnClickListener {
    public final int kind;
    public final ButtonAction action;

    public ClickDispatch(ButtonAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
