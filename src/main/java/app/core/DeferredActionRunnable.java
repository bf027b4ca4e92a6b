/*
 * Runnable that performs one deferred LiveVideoManager action chosen by mode: mode 0 calls
 * AudioSessionHelper.resetAudioIfIdle with the owner's context, mode 1 calls routeAudio, and mode
 * 2 or any other value calls onNetworkChanged.
 */
package app.core;

public final class DeferredActionRunnable
implements Runnable {

    public final int mode;
    public final LiveVideoManager owner;

    public DeferredActionRunnable( LiveVideoManager owner, int mode ) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        DeferredActionRunnable instance;
        instance = this;
        switch (instance.mode) {
            case 0: {
                // Throwables from the two audio actions are swallowed, while onNetworkChanged
                // failures propagate to whatever runs this runnable.
                try {
                    AudioSessionHelper.resetAudioIfIdle(
                        instance.owner.context, "ende:lk-nach");
                } catch (Throwable ignored) {
                }
                return;
            }
            case 1: {
                try {
                    instance.owner.routeAudio();
                } catch (Throwable ignored) {
                }
                return;
            }
            case 2: {
                LiveVideoManager.onNetworkChanged( instance.owner );
                return;
            }
            default: {
                LiveVideoManager.onNetworkChanged( instance.owner );
                return;
            }
        }
    }
}
