/*
 * Turns a WebRTC SessionDescription into a SessionDescriptionProto message. It copies the SDP text
 * and the type's canonical form, such as offer or answer. The m-line index is set when one is
 * given and cleared when it is null, so the message then carries no index rather than 0.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import livekit.org.webrtc.SessionDescription;

public abstract class SdpConverter {

    @NonNull
    public static SessionDescriptionProto toProto(@NonNull SessionDescription sessionDescription, @Nullable Integer sdpMLineIndex) {
        MessageBuilder builder = SessionDescriptionProto.newBuilder();
        String sessionSdp = sessionDescription.description;
        // ensureMutable is called before each setter, because the builder's instance must be
        // mutable before it is written.
        builder.ensureMutable();
        SessionDescriptionProto.setSdp((SessionDescriptionProto)builder.instance, sessionSdp);
        String sessionType = sessionDescription.type.canonicalForm();
        builder.ensureMutable();
        SessionDescriptionProto.setType((SessionDescriptionProto)builder.instance, sessionType);
        if (sdpMLineIndex != null) {
            int nonNullIndex = sdpMLineIndex;
            builder.ensureMutable();
            SessionDescriptionProto.setSdpMLineIndex((SessionDescriptionProto)builder.instance, nonNullIndex);
        } else {
            builder.ensureMutable();
            SessionDescriptionProto.clearSdpMLineIndex((SessionDescriptionProto)builder.instance);
        }
        return (SessionDescriptionProto)builder.build();
    }
}
