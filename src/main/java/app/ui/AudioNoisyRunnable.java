/*
 * Runnable that, when run, passes its stored manager to one of two static
 * AudioBecomingNoisyManager methods: mode 0 calls a, and every other mode value, negative ones
 * included, calls b.
 */
package app.ui;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

public final class AudioNoisyRunnable implements Runnable {
    public final int mode;
    public final AudioBecomingNoisyManager manager;

    public AudioNoisyRunnable(AudioBecomingNoisyManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AudioBecomingNoisyManager audioBecomingNoisyManager = this.manager;
        switch (mode) {
            case 0:
                AudioBecomingNoisyManager.a(audioBecomingNoisyManager);
                break;
            default:
                AudioBecomingNoisyManager.b(audioBecomingNoisyManager);
                break;
        }
    }
}
