/*
 * Cancel listener that runs its callback at most once per shared BooleanHolder. The first cancel
 * sets the flag, and later cancels skip the callback, as does a flag that other code already set.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BooleanHolder state;
    public final Action callback;

    public DialogCancelListener(BooleanHolder state, Action callback) {
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        BooleanHolder state = this.state;

        if (!state.value) {
            state.value = true;
            // A null callback still leaves the state marked as handled.
            if (this.callback != null) {
                this.callback.invoke();
            }
        }

    }
}
