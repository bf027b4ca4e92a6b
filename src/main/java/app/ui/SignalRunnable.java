package app.ui;

import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.SignalSocket;

public final class SignalRunnable implements java.lang.Runnable {
    public final SignalSocket.Signal signal;
    public final int mode;

    public SignalRunnable(SignalSocket.Signal signal, int mode) {
        this.mode = mode;
        this.signal = signal;
    }


    /**
     * Mode 0 passes the signal's ref to AlarmHelper; any other mode passes it to
     * LiveLocationRegistry. Every Throwable, errors included, is swallowed, so a failing handler
     * never escapes run.
     */
    public final void run() {
        int i = this.mode;
        SignalSocket.Signal signal = this.signal;
        switch (i) {
            case 0:
                int i2 = ChatActivity.stableFlag;
                try {
                    AlarmConfig config = AlarmHelper.config;
                    AlarmHelper.handleSignal(signal.getRef());
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                int i3 = ChatActivity.stableFlag;
                try {
                    ConcurrentHashMap map = LiveLocationService.stateMap;
                    LiveLocationRegistry.handleSignal(signal.getRef());
                    return;
                } catch (Throwable unused2) {
                    return;
                }
        }
    }
}
