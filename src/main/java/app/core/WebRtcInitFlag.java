package app.core;

/**
 * Whether the WebRTC native library was initialised in this process (done once).
 */
public final class WebRtcInitFlag {
    public static volatile boolean initialized;

    private WebRtcInitFlag() {
    }
}
