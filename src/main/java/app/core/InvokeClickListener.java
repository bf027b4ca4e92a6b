/*
 * Adapts a PostDetailAction3 into a view click listener that calls its invoke method on each
 * click.
 */
package app.core;

import android.view.View;

public final class InvokeClickListener implements View.OnClickListener {
    public final int mode;
    public final PostDetailAction3 action;

    public InvokeClickListener(final PostDetailAction3 action, final int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(final View view) {
        // Both mode values lead to the same invoke call.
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
