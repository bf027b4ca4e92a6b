package app.core;

import me.velrator.friendstime.E2EEManager;

// Ruft je nach mode den Callback mit einem festen Statuscode auf
// (mode 3: 401) oder wartet ueber den E2EEManager (mode 0).
public final class CallbackRunner implements Runnable {
    public final int mode;
    public final ResultCallback4 callback;
    /** The one-value callback of a failed request (set by the second constructor), else null. */
    public final ValueTransform onValue;
    public CallbackRunner(ResultCallback4 callback, int mode) { this.mode = mode; this.callback = callback; this.onValue = null; }

    /**
     * A request that could not be made or failed in transport (no token, network error): posted
     * on the caller's thread, it hands null to the one-value callback, the result that stands for
     * "no answer" there.
     */
    public CallbackRunner(int mode, ValueTransform onValue) { this.mode = mode; this.callback = null; this.onValue = onValue; }

    @Override
    public final void run() {
        if (this.onValue != null) {
            this.onValue.invoke(null);
            return;
        }
        // Modes 1, 2 and any unknown mode call invoke(0, null). Mode 3 reports 401. Mode 0 hands
        // the callback to E2EEManager.waitForInit.
        switch (this.mode) {
            case 0: {
                E2EEManager.waitForInit(this.callback);
                return;
            }
            case 1: {
                this.callback.invoke(0, null);
                return;
            }
            case 2: {
                this.callback.invoke(0, null);
                return;
            }
            case 3: {
                this.callback.invoke(401, null);
                return;
            }
            default: {
                this.callback.invoke(0, null);
                return;
            }
        }
    }
}
