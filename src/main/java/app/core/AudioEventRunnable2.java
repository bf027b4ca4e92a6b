/*
 * Runnable that passes one DecoderCounters object to an audio renderer EventDispatcher when it
 * runs, choosing which dispatcher call to make by mode.
 */
package app.core;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

/**
 * Hands the same DecoderCounters to the dispatcher. Mode 0 reports the renderer enabled and any
 * other mode disabled.
 */
public final class AudioEventRunnable2 implements Runnable {
    public final int mode;
    public final DecoderCounters decoderCounters;
    public final AudioRendererEventListener.EventDispatcher eventDispatcher;

    /**
     * Arguments are stored as given and are not checked for null until run.
     */
    public AudioEventRunnable2(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.mode = i;
        this.eventDispatcher = eventDispatcher;
        this.decoderCounters = decoderCounters;
    }

    @Override
    public final void run() {
        // Negative modes also take the default branch.
        switch (this.mode) {
            case 0:
                this.eventDispatcher.enabled(this.decoderCounters);
                return;
            default:
                this.eventDispatcher.disabled(this.decoderCounters);
                return;
        }
    }
}
