package app.core;

/** The RTMP side of a live stream: the microphone capture whose audio it sends. */
public final class LiveStreamer {
    public final AudioCapture audioCapture;

    public LiveStreamer(AudioCapture audioCapture) {
        this.audioCapture = audioCapture;
    }
}
