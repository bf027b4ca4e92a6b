/*
 * Supplies an RtpCapabilitiesFunction built from the PeerConnectionFactory that the wrapped source
 * returns.
 */
package app.core;

import livekit.org.webrtc.PeerConnectionFactory;

public final class PeerFactoryProvider implements MessageSource {
    public final MessageSource provider;

    public PeerFactoryProvider(MessageSource provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // Each get asks the wrapped source again and builds a new function object; a null factory
        // throws NullPointerException at the getClass check.
        PeerConnectionFactory factory = (PeerConnectionFactory) this.provider.get();
        factory.getClass();
        return new RtpCapabilitiesFunction(factory);
    }
}
