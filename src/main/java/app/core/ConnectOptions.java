/*
 * Configuration value for a real-time connection. It covers auto-subscribe, ICE servers, an
 * optional WebRTC RTCConfiguration, audio and video flags, and the protocol version and client
 * protocol. The no-argument constructor supplies the defaults. Equality, hashing and toString
 * cover only the seven constructor fields.
 */
package app.core;

import java.util.List;

import livekit.org.webrtc.PeerConnection;

public final class ConnectOptions {
    /**
     * connecting and authToken are mutable and left out of equals, hashCode and toString. Two
     * options that differ only in these fields compare equal.
     */
    public boolean connecting;
    public String authToken;
    public final boolean autoSubscribe;
    /**
     * iceServers and rtcConfig may be null; hashCode counts a null reference as 0.
     */
    public final List iceServers;
    public final PeerConnection.RTCConfiguration rtcConfig;
    public final boolean audio;
    public final boolean video;
    public final ProtocolVersion protocolVersion;
    public final ClientProtocol clientProtocol;

    public ConnectOptions(boolean autoSubscribe, List iceServers, PeerConnection.RTCConfiguration rtcConfig, boolean audio, boolean video, ProtocolVersion protocolVersion, ClientProtocol clientProtocol) {
        // protocolVersion and clientProtocol are required, because getClass throws
        // NullPointerException on null.
        protocolVersion.getClass();
        clientProtocol.getClass();
        this.autoSubscribe = autoSubscribe;
        this.iceServers = iceServers;
        this.rtcConfig = rtcConfig;
        this.audio = audio;
        this.video = video;
        this.protocolVersion = protocolVersion;
        this.clientProtocol = clientProtocol;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectOptions)) {
            return false;
        }
        ConnectOptions connectOptions = (ConnectOptions) obj;
        if (this.autoSubscribe != connectOptions.autoSubscribe) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iceServers, connectOptions.iceServers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rtcConfig, connectOptions.rtcConfig)) {
            return false;
        }
        if (this.audio != connectOptions.audio) {
            return false;
        }
        if (this.video != connectOptions.video) {
            return false;
        }
        // These two fields are compared by identity, not through equals.
        if (this.protocolVersion != connectOptions.protocolVersion) {
            return false;
        }
        return this.clientProtocol == connectOptions.clientProtocol;
    }

    @Override
    public final int hashCode() {
        // Each field folds in as running hash times 31 plus the field's hash, in constructor
        // order, with null references adding 0.
        int hashCode = Boolean.hashCode(this.autoSubscribe) * 31;
        List names = this.iceServers;
        int i = 0;
        int hashCode2 = (hashCode + (names == null ? 0 : names.hashCode())) * 31;
        PeerConnection.RTCConfiguration rTCConfiguration = this.rtcConfig;
        if (rTCConfiguration != null) {
            i = rTCConfiguration.hashCode();
        }
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean((hashCode2 + i) * 31, 31, this.audio), 31, this.video);
        return this.clientProtocol.hashCode() + ((this.protocolVersion.hashCode() + hashBoolean) * 31);
    }

    @Override
    public final String toString() {
        return "ConnectOptions(autoSubscribe=" + this.autoSubscribe + ", iceServers=" + this.iceServers + ", rtcConfig=" + this.rtcConfig + ", audio=" + this.audio + ", video=" + this.video + ", protocolVersion=" + this.protocolVersion + ", clientProtocol=" + this.clientProtocol + ")";
    }

    public ConnectOptions() {
        // Defaults are auto-subscribe on, no ICE servers or RTC config, audio and video off,
        // ProtocolVersion.v13 and ClientProtocol.DATA_STREAM_RPC.
        this(true, (List) null, (PeerConnection.RTCConfiguration) null, false, false, ProtocolVersion.v13, ClientProtocol.DATA_STREAM_RPC);
    }
}
