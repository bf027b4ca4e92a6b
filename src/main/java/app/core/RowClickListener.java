package app.core;

import android.view.View;

/**
 * Click on a list row: runs the row's action. The kind is the call site's number (3 appeal
 * screen, 4 library, 29 page detail); all of them run the action the same way.
 */
public final class RowClickListener implements View.OnClickListener {
    public final int kind;
    public final Action action;

    public RowClickListener(int kind, Action action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action != null) {
            action.invoke();
        }
    }
}
