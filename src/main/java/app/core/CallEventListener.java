/*
 * Receives call events about peers identified by integer user ids, including WebRTC media tracks.
 * Only onMuteChanged has a default empty body, so implementers may omit it.
 */
package app.core;

import java.util.Set;

import org.webrtc.AudioTrack;
import org.webrtc.VideoTrack;

public interface CallEventListener {
    void onAudioLevel(float audio, int peerUserId);

    void onAudioTrack(int peerUserId, AudioTrack track);

    void onError(String errorCode);

    default void onMuteChanged(int peerUserId, boolean muted) {
    }

    void onParticipantsChanged(Set peerUserIds);

    void onPeerLeft(int peerUserId);

    void onVideoTrack(int peerUserId, VideoTrack track);
}
