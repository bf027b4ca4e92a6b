/*
 * Runnable that holds an event dispatcher and an audio track config so one static EventDispatcher
 * call can happen later, whenever run is invoked.
 */
package app.ui;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioTrackEventRunnable implements Runnable {

    public final int mode;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackEventRunnable(
            AudioRendererEventListener.EventDispatcher dispatcher,
            AudioSink.AudioTrackConfig config,
            int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.config = config;
    }

    @Override
    public final void run() {
        // Mode 0 calls j and any other value calls g; both receive the same dispatcher and config
        // pair.
        switch (mode) {
            case 0:
                AudioRendererEventListener.EventDispatcher.j(dispatcher, config);
                break;
            default:
                AudioRendererEventListener.EventDispatcher.g(dispatcher, config);
                break;
        }
    }
}
