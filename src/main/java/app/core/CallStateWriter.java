/*
 * Fills a call-state protobuf builder from a video sender track and the current viewer state, as a
 * one-argument function that returns UnitValue. Width, height and source type come from the track,
 * participants come from the list given at construction, and the viewer entry comes from the
 * viewer state and the session id. ensureMutable is called before every setter on a builder. A
 * codec string that differs from the viewer id replaces the viewer entry built first.
 */
package app.core;

import java.util.List;

public final class CallStateWriter extends ArityLambda implements ValueTransform {
    public final VideoSenderTrack session;
    public final ResultHolder2 viewer;
    public final List participants;
    public final String sessionId;

    public CallStateWriter(VideoSenderTrack videoSenderTrack, ResultHolder2 resultHolder2, List list, String str) {
        super(1);
        this.session = videoSenderTrack;
        this.viewer = resultHolder2;
        this.participants = list;
        this.sessionId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // getClass() throws NullPointerException on a null builder before anything is written.
        MessageBuilder callStateProto = (MessageBuilder3) obj;
        callStateProto.getClass();
        VideoSenderTrack videoSenderTrack = this.session;
        int i = videoSenderTrack.getResolution().width;
        callStateProto.ensureMutable();
        CallStateProto.setWidth((CallStateProto) callStateProto.instance, i);
        int i2 = videoSenderTrack.getResolution().height;
        callStateProto.ensureMutable();
        CallStateProto.setHeight((CallStateProto) callStateProto.instance, i2);

        ViewerState viewerState = (ViewerState) this.viewer.value;
        viewerState.getClass();

        // A track whose source info reports screen sharing is tagged SCREEN_SHARE; every other
        // track is tagged CAMERA.
        SourceType sourceType = videoSenderTrack.getSourceInfo().screenShare ? SourceType.SCREEN_SHARE : SourceType.CAMERA;
        callStateProto.ensureMutable();
        CallStateProto.setSourceType((CallStateProto) callStateProto.instance, sourceType);
        callStateProto.ensureMutable();
        CallStateProto.setParticipants((CallStateProto) callStateProto.instance, this.participants);
        // The first viewer entry pairs the viewer's id with this writer's session id.
        MessageBuilder newBuilder = ParticipantProto.newBuilder();
        String str = ((ViewerState) this.viewer.value).viewerId;
        newBuilder.ensureMutable();
        ParticipantProto.setViewerId((ParticipantProto) newBuilder.instance, str);
        newBuilder.ensureMutable();
        ParticipantProto.setSessionId((ParticipantProto) newBuilder.instance, this.sessionId);
        ParticipantProto participantProto = (ParticipantProto) newBuilder.build();
        callStateProto.ensureMutable();
        CallStateProto.setViewer((CallStateProto) callStateProto.instance, participantProto);
        ViewerState viewerScope = (ViewerState) this.viewer.value;
        BackupVideoCodec backupVideoCodec = viewerScope.codec;
        String str2 = backupVideoCodec != null ? backupVideoCodec.codec : null;
        // When the viewer's codec is set and its codec string differs from viewerId, the viewer
        // field is overwritten with a second entry that uses that string as viewer id and an empty
        // session id. An equal string keeps the first entry.
        if (str2 != null) {
            String viewerId = viewerScope.viewerId;
            BackupVideoCodec backupVideoCodec2 = viewerScope.codec;
            if (!Intrinsics.areEqual(viewerId, backupVideoCodec2 != null ? backupVideoCodec2.codec : null)) {
                MessageBuilder newBuilder2 = ParticipantProto.newBuilder();
                BackupVideoCodec backupVideoCodec3 = ((ViewerState) this.viewer.value).codec;
                backupVideoCodec3.getClass();
                String str3 = backupVideoCodec3.codec;
                newBuilder2.ensureMutable();
                ParticipantProto.setViewerId((ParticipantProto) newBuilder2.instance, str3);
                newBuilder2.ensureMutable();
                ParticipantProto.setSessionId((ParticipantProto) newBuilder2.instance, "");
                ParticipantProto participantProto2 = (ParticipantProto) newBuilder2.build();
                callStateProto.ensureMutable();
                CallStateProto.setViewer((CallStateProto) callStateProto.instance, participantProto2);
            }
        }
        return UnitValue.INSTANCE;
    }
}
