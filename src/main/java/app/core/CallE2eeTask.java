package app.core;

import me.velrator.friendstime.CallE2EE;

public final class CallE2eeTask implements Runnable {
    public final int mode;
    public final CallE2EE call;
    public final String value;

    public CallE2eeTask(CallE2EE callE2EE, String value, int mode) {
        this.mode = mode;
        this.call = callE2EE;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        String value = this.value;
        CallE2EE callE2EE = this.call;
        // Only 0 is distinguished: it reports the key as ready, and any other mode takes the
        // fallback path.
        switch (mode) {
            case 0:
                CallE2EE.notifyKeyReady(callE2EE, value);
                return;
            default:
                CallE2EE.notifyFallback(callE2EE, value);
                return;
        }
    }
}
