/*
 * Click listener that runs the stored OpenPostAction when its view is clicked; the kind value
 * picks a switch branch, and each branch calls invoke on the action and returns.
 */
package app.core;

import android.view.View;

public final class ActionClickListener18 implements View.OnClickListener {

    public final int kind;

    public final OpenPostAction action;

    public ActionClickListener18(OpenPostAction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                action.invoke();
                return;
            default:
                action.invoke();
                return;
        }
    }
}
