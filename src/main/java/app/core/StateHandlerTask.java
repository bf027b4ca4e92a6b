/*
 * Runnable that passes a stored handler and value to one of two static methods of
 * BackgroundThreadStateHandler, chosen by mode.
 */
package app.core;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class StateHandlerTask implements Runnable {
    public final BackgroundThreadStateHandler handler;
    public final int mode;
    public final Object value;

    public StateHandlerTask(BackgroundThreadStateHandler handler, Object obj, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.value = obj;
    }

    @Override
    public void run() {
        // Mode 0 calls b; every other mode calls c, each with the same handler and value.
        switch (this.mode) {
            case 0:
                BackgroundThreadStateHandler.b(this.handler, this.value);
                break;
            default:
                BackgroundThreadStateHandler.c(this.handler, this.value);
                break;
        }
    }
}
