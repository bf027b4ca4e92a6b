package app.core;

import livekit.org.webrtc.CameraVideoCapturer;
import livekit.org.webrtc.RtpTransceiver;
import livekit.org.webrtc.VideoCapturer;
import livekit.org.webrtc.VideoSource;
import livekit.org.webrtc.VideoTrack;

/**
 * The local video track that the room sends (camera or screen share, LiveKit's LocalVideoTrack):
 * the WebRTC track, the capturer and the VideoSource it feeds (where LiveVideoManager attaches the
 * effect processor), plus the transceiver it is sent on once published.
 */
public class VideoSenderTrack extends RemoteVideoTrack {
    public final VideoCapturer capturer;
    public final VideoSource source;
    /** Set when the track is published; its sender carries the encodings (null before). */
    public volatile RtpTransceiver transceiver;

    public VideoSenderTrack(String name, VideoTrack rtcTrack, VideoCapturer capturer, VideoSource source,
            MuteStateHolder stateHolder) {
        super(name, rtcTrack, stateHolder);
        this.capturer = capturer;
        this.source = source;
    }

    /**
     * Switches a camera track to the next camera (front/back); a track of another source (screen
     * share) has no camera to switch and stays as it is.
     */
    public void switchCamera() {
        if (this.capturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) this.capturer).switchCamera(null);
        }
    }
}
