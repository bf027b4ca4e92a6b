/*
 * Maps a MediaStreamTrack.MediaType to the RTP sender capabilities that the stored
 * PeerConnectionFactory reports for it.
 */
package app.core;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RtpCapabilities;

public final class RtpCapabilitiesFunction extends ArityLambda implements ValueTransform {
    public final PeerConnectionFactory factory;

    public RtpCapabilitiesFunction(PeerConnectionFactory factory) {
        super(1);
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object obj) {
        MediaStreamTrack.MediaType mediaType = (MediaStreamTrack.MediaType) obj;
        // The getClass() calls force a NullPointerException on a null argument or a null result,
        // instead of passing null on.
        mediaType.getClass();
        RtpCapabilities capabilities = this.factory.getRtpSenderCapabilities(mediaType);
        capabilities.getClass();
        return capabilities;
    }
}
