package app.core;

import android.os.SystemClock;

import java.util.Map;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

/**
 * Enables a received remote track and hands it to the call room:
 * mode 0 handles a video track (with a fresh frame-time sink), any other mode an audio track.
 */
public final class RemoteTrackTask implements Runnable {
    public final int mode;
    public final MediaStreamTrack track;
    public final CallRoom owner;
    public final int peerId;

    public RemoteTrackTask(MediaStreamTrack mediaStreamTrack, CallRoom callRoom, int peer, int taskMode) {
        mode = taskMode;
        track = mediaStreamTrack;
        owner = callRoom;
        peerId = peer;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (mode) {
            case 0: {
                MediaStreamTrack mediaStreamTrack = track;
                CallRoom callRoom = owner;
                int i = peerId;
                try {
                    mediaStreamTrack.setEnabled(true);
                } catch (Throwable ignored) {
                }
                // The same bookkeeping as CallRoom's own onAddTrack: the track is kept per peer and
                // gets a frame-time sink (replacing an earlier one) that the keyframe watchdog reads.
                VideoTrack videoTrack = (VideoTrack) mediaStreamTrack;
                Map<Integer, VideoTrack> tracks = callRoom.remoteVideoTracks;
                Map<Integer, PeerVideoSink> sinks = callRoom.videoSinks;
                tracks.put(i, videoTrack);
                try {
                    PeerVideoSink oldSink = sinks.get(Integer.valueOf(i));
                    if (oldSink != null) {
                        try {
                            videoTrack.removeSink(oldSink);
                        } catch (Throwable ignored) {
                        }
                    }
                    PeerVideoSink newSink = new PeerVideoSink();
                    newSink.lastFrameMs = SystemClock.elapsedRealtime();
                    videoTrack.addSink(newSink);
                    sinks.put(Integer.valueOf(i), newSink);
                } catch (Throwable ignored) {
                }
                callRoom.meshListener.onVideoTrack(i, videoTrack);
                return;
            }
            default: {
                MediaStreamTrack mediaStreamTrack = track;
                CallRoom callRoom = owner;
                int i = peerId;
                try {
                    mediaStreamTrack.setEnabled(true);
                } catch (Throwable ignored) {
                }
                callRoom.meshListener.onAudioTrack(i, (AudioTrack) mediaStreamTrack);
                LiveDiagnostics.event(
                        "audioRecv", "peer=" + i + " Remote-Audio empfangen+aktiviert");
                return;
            }
        }
    }
}
