package app.ui;

import app.core.LiveLocationManager;
import ft.ParserConfig;
import me.velrator.friendstime.SignalSocket;

public final class SignalRunnable implements java.lang.Runnable {
    public final SignalSocket.Signal signal;
    public final int mode;

    public SignalRunnable(SignalSocket.Signal signal, int mode) {
        this.mode = mode;
        this.signal = signal;
    }


    /**
     * Mode 0 (a "liveloc" signal of the chat partner) asks the chat's live-location card for that
     * share to fetch the new position at once; any other mode (a "liveloc_watch" signal) marks the
     * own share as watched. Every Throwable, errors included, is swallowed, so a failing handler
     * never escapes run.
     */
    public final void run() {
        int i = this.mode;
        SignalSocket.Signal signal = this.signal;
        switch (i) {
            case 0:
                try {
                    ParserConfig.refreshUserView(signal.getRef());
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                try {
                    LiveLocationManager.refreshShare(signal.getRef(), null);
                    return;
                } catch (Throwable unused2) {
                    return;
                }
        }
    }
}
