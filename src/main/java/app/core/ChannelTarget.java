package app.core;

import java.util.List;

import livekit.org.webrtc.RtpParameters;

/**
 * The defaults a camera track is published with (LiveKit's VideoTrackPublishDefaults): the top
 * layer's encoding, the send codec, an optional backup codec, the degradation preference and the
 * lower simulcast layers. LiveVideoManager.buildSenderParams makes it; the publish state holder
 * (StateHolder.primaryTarget / secondaryTarget) keeps it.
 */
public final class ChannelTarget {
    public final SizeConstraint videoEncoding;
    public final String videoCodec;
    public final BackupVideoCodec backupCodec;
    public final RtpParameters.DegradationPreference degradationPreference;
    public final List<ConfigProvider> simulcastLayers;

    /**
     * The last argument marks the arguments left at their defaults, one bit each: bit 0 the
     * encoding, bit 1 the codec ("vp8"), bit 2 the backup codec, bit 4 the degradation preference,
     * bit 6 the layers (each null by default). Bits 3 and 5 stand for defaults this app never
     * changes (simulcast on, no scalability mode).
     */
    public ChannelTarget(SizeConstraint videoEncoding, String videoCodec, BackupVideoCodec backupCodec,
            RtpParameters.DegradationPreference degradationPreference, List<ConfigProvider> simulcastLayers, int defaults) {
        this.videoEncoding = (defaults & 1) != 0 ? null : videoEncoding;
        this.videoCodec = (defaults & 2) != 0 ? "vp8" : videoCodec;
        this.backupCodec = (defaults & 4) != 0 ? null : backupCodec;
        this.degradationPreference = (defaults & 16) != 0 ? null : degradationPreference;
        this.simulcastLayers = (defaults & 64) != 0 ? null : simulcastLayers;
    }

    @Override
    public String toString() {
        return "VideoTrackPublishDefaults(videoEncoding=" + this.videoEncoding + ", videoCodec=" + this.videoCodec
                + ", backupCodec=" + this.backupCodec + ", degradationPreference=" + this.degradationPreference
                + ", simulcastLayers=" + this.simulcastLayers + ")";
    }
}
