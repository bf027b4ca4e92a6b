/*
 * Sends one WebRTC session description over a local participant's signaling session. Each invoke
 * converts the description with SdpMapper using the type chosen at construction, wraps the result
 * in a new TimelineMessage, and passes it to the session's sendMessage.
 */
package app.core;

import livekit.org.webrtc.SessionDescription;

public final class SessionDescriptionSender extends ArityLambda implements Action {
    public final SessionDescription description;
    public final LocalParticipantFlow owner;
    public final int type;

    public SessionDescriptionSender(LocalParticipantFlow localParticipantFlow, SessionDescription sessionDescription, int i) {
        super(0);
        this.owner = localParticipantFlow;
        this.description = sessionDescription;
        this.type = i;
    }

    @Override // app.core.Action
    public final Object invoke() {
        ConnectionStateBuilder connectionStateBuilder = this.owner.session;
        // The session and description are both null-checked before any message is built, so a null
        // fails before anything is sent.
        connectionStateBuilder.getClass();
        SessionDescription sessionDescription = this.description;
        sessionDescription.getClass();
        SessionDescription2 proto = SdpMapper.toProto(sessionDescription, this.type);
        MessageBuilder messageBuilderNewBuilder = TimelineMessage.newBuilder();
        // ensureMutable runs before the direct write to the builder's instance, and build follows
        // the write.
        messageBuilderNewBuilder.ensureMutable();
        TimelineMessage.setProto((TimelineMessage) messageBuilderNewBuilder.instance, proto);
        connectionStateBuilder.sendMessage((TimelineMessage) messageBuilderNewBuilder.build());
        return UnitValue.INSTANCE;
    }
}
