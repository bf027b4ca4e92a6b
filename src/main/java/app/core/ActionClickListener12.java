/*
 * Adapts a ClickAction2 to an Android click listener. Every click invokes the stored action once,
 * whatever variant value the constructor received.
 */
package app.core;

import android.view.View;

public final class ActionClickListener12 implements View.OnClickListener {
    public final int variant;
    public final ClickAction2 action;

    public ActionClickListener12(ClickAction2 contentLauncher, int variant) {
        this.variant = variant;
        this.action = contentLauncher;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
