package app.core;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Defers one dispatcher call with the given counters to whichever thread runs this task. Kind 0
 * reports the video decoder enabled and any other kind reports it disabled.
 */
public final class DecoderEventTask implements Runnable {
    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public DecoderEventTask(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.dispatcher.enabled(this.counters);
                return;
            default:
                this.dispatcher.disabled(this.counters);
                return;
        }
    }
}
