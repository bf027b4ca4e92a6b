/*
 * Wraps an Action as a click listener, so each click runs that action once.
 */
package app.ui;

import android.view.View;
import app.core.Action;

public final class ActionClickListener2 implements View.OnClickListener {
    public final Action action;
    public final int index;

    public ActionClickListener2(Action action, int i) {
        this.index = i;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches invoke the same stored action, so the index never changes what a click
        // does.
        switch (this.index) {
            case 0:
                Action function0 = this.action;
                function0.invoke();
                return;
            default:
                Action function02 = this.action;
                function02.invoke();
                return;
        }
    }
}
