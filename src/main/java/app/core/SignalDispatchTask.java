package app.core;

import me.velrator.friendstime.SignalSocket;

/**
 * kind 0 passes the signal to call handling. kind 1 and every other kind go to location handling
 * with the source "signal".
 */
public final class SignalDispatchTask implements Runnable {
    public final int kind;
    public final SignalSocket.Signal signal;

    public SignalDispatchTask(SignalSocket.Signal signal, int kind) {
        this.kind = kind;
        this.signal = signal;
    }

    @Override
    public final void run() {
        SignalSocket.Signal signal = this.signal;
        switch (this.kind) {
            case 0:
                // Any throwable is swallowed, so a failing handler never escapes into the thread
                // running this task.
                try {
                    CallSignalHandler.onSignal(signal.getRef());
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                try {
                    LocationSignalHandler.onSignal(signal.getRef(), "signal");
                } catch (Throwable ignored) {
                }
                return;
            default:
                try {
                    LocationSignalHandler.onSignal(signal.getRef(), "signal");
                } catch (Throwable ignored) {
                }
                return;
        }
    }
}
