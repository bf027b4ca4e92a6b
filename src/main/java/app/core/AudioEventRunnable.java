/*
 * Forwards an audio track event for the stored config to a media3 EventDispatcher. Kind 0 reports
 * the track as initialized and any other kind as released. The dispatcher is called on whichever
 * thread runs this Runnable.
 */
package app.core;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioEventRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioEventRunnable(AudioRendererEventListener.EventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AudioSink.AudioTrackConfig config = this.config;
        AudioRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
        switch (kind) {
            case 0:
                dispatcher.audioTrackInitialized(config);
                break;
            default:
                dispatcher.audioTrackReleased(config);
        }

    }
}
