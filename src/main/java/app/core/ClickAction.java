/*
 * Click listener that runs a LinkOpener when its view is tapped. Mode 0 and every other mode value
 * lead to the same action.invoke() call.
 */
package app.core;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final LinkOpener action;

    public ClickAction(LinkOpener action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                action.invoke();
                break;
            default:
                action.invoke();
                break;
        }
    }
}
