/*
 * Runs an optional action when a dialog is dismissed, at most once per Flag. Every kind follows
 * the same steps, and listeners that share one Flag run the action only for the first dismissal
 * among them.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Flag latch;
    public final Action callback;

    public DismissCallback(Flag latch, Action callback, int kind) {
        this.kind = kind;
        this.latch = latch;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = this.kind;
        Action callback = this.callback;
        Flag latch = this.latch;
        switch (i) {
            case 0:
                // The latch is set before the action runs, so a repeat dismissal, a throwing
                // action or a re-entrant dismiss never runs it twice.
                if (!latch.value) {
                    latch.value = true;
                    // A null action still trips the latch, which then blocks any later dismissal
                    // that shares the same Flag.
                    if (callback != null) {
                        try {
                            callback.invoke();
                            return;
                        } catch (Throwable ignored) {
                            return;
                        }
                    }
                    return;
                }
                return;
            case 1:
                if (!latch.value) {
                    latch.value = true;
                    if (callback != null) {
                        try {
                            callback.invoke();
                            return;
                        } catch (Throwable ignored) {
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                if (!latch.value) {
                    latch.value = true;
                    if (callback != null) {
                        try {
                            callback.invoke();
                            return;
                        } catch (Throwable ignored) {
                            return;
                        }
                    }
                    return;
                }
        }
    }
}
