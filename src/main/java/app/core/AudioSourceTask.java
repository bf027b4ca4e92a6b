/*
 * Wraps a call on an AudioSource as a Runnable so that whatever runs it later makes the call. Kind
 * 0 passes the source and flag to AudioSource.e, and any other kind passes them to AudioSource.k.
 */
package app.core;

import androidx.camera.video.internal.audio.AudioSource;

/**
 * Runs one of two AudioSource callbacks with a boolean flag.
 */
public final class AudioSourceTask implements Runnable {
    public final int kind;
    public final AudioSource source;
    /**
     * Captured at construction and passed unchanged to whichever callback runs.
     */
    public final boolean enabled;

    public AudioSourceTask(AudioSource audioSource, boolean enabled, int kind) {
        this.kind = kind;
        this.source = audioSource;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AudioSource.e(this.source, this.enabled);
                return;
            default:
                AudioSource.k(this.source, this.enabled);
                return;
        }
    }
}
