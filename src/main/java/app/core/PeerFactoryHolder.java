package app.core;

import org.webrtc.PeerConnectionFactory;

/**
 * Holds the WebRTC PeerConnectionFactory built by PeerConnectionFactoryProvider together with its
 * disposed flag. Disposal happens once, on the RTC thread (ClasspathJarScanner mode 3); while
 * disposed is set, work queued through MuteStateHolder is dropped.
 */
public final class PeerFactoryHolder {
    public final PeerConnectionFactory factory;
    public volatile boolean disposed;

    public PeerFactoryHolder(PeerConnectionFactory factory) {
        this.factory = factory;
    }
}
