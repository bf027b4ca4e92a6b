package app.core;

import android.view.View;

/**
 * A click listener that runs one Action. Several views may share the action; source tells them
 * apart (e.g. 0 avatar, 1 name, 2 handle) and does not change what runs.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Action action;
    public final int source;

    public CallbackClickListener(Action action, int source) {
        this.action = action;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        action.invoke();
    }
}
