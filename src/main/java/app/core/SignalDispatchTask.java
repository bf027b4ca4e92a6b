package app.core;

import me.velrator.friendstime.SignalSocket;

/**
 * kind 0 (a "liveloc" signal of the chat partner) asks the bound live-location card for that
 * share to fetch the new position. kind 1 and every other kind mark the live location
 * share (the signal's ref) as watched, with "signal" as the wake source.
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
                    ft.ParserConfig.refreshUserView(signal.getRef());
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                try {
                    LiveLocationManager.refreshShare(signal.getRef(), "signal");
                } catch (Throwable ignored) {
                }
                return;
            default:
                try {
                    LiveLocationManager.refreshShare(signal.getRef(), "signal");
                } catch (Throwable ignored) {
                }
                return;
        }
    }
}
