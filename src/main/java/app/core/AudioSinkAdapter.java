/*
 * Forwards every audio buffer from a WebRTC track to LiveCaptionManager.onAudioData, tagged with
 * the track id given at construction.
 */
package app.core;

import java.nio.ByteBuffer;

import org.webrtc.AudioTrackSink;

public final class AudioSinkAdapter implements AudioTrackSink {
    public final LiveCaptionManager sink;
    public final String trackId;

    public AudioSinkAdapter(LiveCaptionManager liveCaptionManager, String trackId) {
        this.sink = liveCaptionManager;
        this.trackId = trackId;
    }

    @Override // org.webrtc.AudioTrackSink
    public final void onData(ByteBuffer byteBuffer, int bitsPerSample, int sampleRate, int channels, int frames, long captureTimestamp) {
        // The capture timestamp is not passed on; the format values go through unchanged.
        this.sink.onAudioData(this.trackId, byteBuffer, bitsPerSample, sampleRate, channels, frames);
    }
}
