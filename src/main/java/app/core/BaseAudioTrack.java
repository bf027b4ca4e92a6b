package app.core;

import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.MediaStreamTrack;

public abstract class BaseAudioTrack extends TrackBase {

    public final AudioTrack audioTrack;

    public BaseAudioTrack(String str, AudioTrack audioTrack, MuteStateHolder options) {
        super(str, MediaKind.AUDIO, audioTrack, options);
        this.audioTrack = audioTrack;
    }

    @Override
    public final MediaStreamTrack getMediaTrack() {
        return this.audioTrack;
    }
}
