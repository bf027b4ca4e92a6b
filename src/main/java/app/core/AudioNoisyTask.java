/*
 * Runnable that passes the stored AudioBecomingNoisyManager to its static method a for kind 0, and
 * to its static method b for any other kind.
 */
package app.core;

import androidx.media3.common.audio.AudioBecomingNoisyManager;

public final class AudioNoisyTask implements Runnable {
    public final int kind;
    public final AudioBecomingNoisyManager manager;

    public AudioNoisyTask(AudioBecomingNoisyManager owner, int kind) {
        this.kind = kind;
        this.manager = owner;
    }

    @Override
    public final void run() {
        AudioBecomingNoisyManager owner;
        switch (this.kind) {
            case 0:
                owner = this.manager;
                AudioBecomingNoisyManager.a(owner);
                break;
            default:
                owner = this.manager;
                AudioBecomingNoisyManager.b(owner);
        }

    }
}
