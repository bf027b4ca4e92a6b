package app.ui;

import app.core.AudioSessionHelper;
import app.core.LiveVideoManager;

/**
 * Mode 0 resets the audio session if idle, mode 1 releases, and any other mode re-checks the
 * network type. Errors are swallowed in modes 0 and 1, but errors from the network check propagate.
 */
public final class ServiceRunnable implements Runnable {
    public final int mode;
    public final LiveVideoManager owner;

    public ServiceRunnable(LiveVideoManager callSession, int i) {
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
                    AudioSessionHelper.resetAudioIfIdle(((LiveVideoManager) obj).context, "ende:lk-nach");
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                try {
                    ((LiveVideoManager) obj).release();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            default:
                LiveVideoManager.onNetworkChanged((LiveVideoManager) obj);
                return;
        }
    }
}
