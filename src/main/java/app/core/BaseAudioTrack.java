/*
 * Binds a WebRTC AudioTrack to the shared media-track base as an AUDIO track and keeps a typed
 * reference that getRtcTrack returns unchanged.
 */
package app.core;

import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.MediaStreamTrack;

public abstract class BaseAudioTrack extends MediaTrackBase {

    public final AudioTrack audioTrack;

    public BaseAudioTrack(String str, AudioTrack audioTrack, MuteStateHolder options) {
        super(str, MediaKind.AUDIO, audioTrack, options);
        this.audioTrack = audioTrack;
    }

    @Override
    public final MediaStreamTrack getRtcTrack() {
        return this.audioTrack;
    }
}
