/*
 * Forwards every audio buffer from a WebRTC audio track to a LiveCaptionManager, tagged with the
 * track id given at construction.
 */
package app.core;

import java.nio.ByteBuffer;

import livekit.org.webrtc.AudioTrackSink;

public final class AudioDataForwarder implements AudioTrackSink {

    public final LiveCaptionManager sink;
    public final String trackId;

    @Override
    public final void onData(ByteBuffer audioData, int bitsPerSample, int sampleRate, int numberOfChannels, int numberOfFrames, long absoluteCaptureTimestampMs) {
        // The capture timestamp is dropped. Only the buffer, sample format, channel count and
        // frame count are passed on.
        sink.onAudioData(trackId, audioData, bitsPerSample, sampleRate, numberOfChannels, numberOfFrames);
    }

    public AudioDataForwarder(LiveCaptionManager liveCaptionManager, String str) {
        this.sink = liveCaptionManager;
        this.trackId = str;
    }
}
