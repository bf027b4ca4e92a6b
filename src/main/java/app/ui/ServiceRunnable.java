package app.ui;

/**
 * Mode 0 logs, mode 1 releases, and any other mode cleans up. Errors are swallowed in modes 0 and
 * 1, but errors from cleanup propagate.
 */
public final class ServiceRunnable implements Runnable {
    public final int mode;
    public final CallSession owner;

    public ServiceRunnable(CallSession callSession, int i) {
        this.mode = i;
        this.owner = callSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Object obj = this.owner;
        switch (i) {
            case 0:
                try {
                    Telemetry.log(((CallSession) obj).context, "ende:lk-nach");
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                try {
                    ((CallSession) obj).release();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            default:
                CallSession.cleanup((CallSession) obj);
                return;
        }
    }
}
