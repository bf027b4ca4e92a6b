package app.core;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.AudioTrack;
import org.webrtc.MediaStreamTrack;
import org.webrtc.VideoTrack;

/**
 * Enables a received remote track and hands it to the call room:
 * mode 0 handles a video track (with a fresh preview sink), any other mode an audio track.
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
                Map map = callRoom.remoteTracks;
                LinkedHashMap linkedHashMap = callRoom.remoteSinks;
                map.put(i, mediaStreamTrack);
                try {
                    PeerVideoSink peerVideoSink = (PeerVideoSink) linkedHashMap.get(Integer.valueOf(i));
                    if (peerVideoSink != null) {
                        try {
                            ((VideoTrack) mediaStreamTrack).removeSink(peerVideoSink);
                        } catch (Throwable ignored) {
                        }
                    }
                    PeerVideoSink newSink = new PeerVideoSink("peer" + i, callRoom.renderContext, new FrameCallback(23));
                    newSink.lastFrameTime = SystemClock.elapsedRealtime();
                    newSink.recording = false;
                    ((VideoTrack) mediaStreamTrack).addSink(newSink);
                    linkedHashMap.put(Integer.valueOf(i), newSink);
                    callRoom.lastFrameTimes.put(Integer.valueOf(i), Long.valueOf(SystemClock.elapsedRealtime()));
                } catch (Throwable ignored) {
                }
                VideoTrack videoTrack = (VideoTrack) mediaStreamTrack;
                callRoom.listener.onVideoTrack(i, videoTrack);
                callRoom.onRemoteVideo(videoTrack);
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
                callRoom.listener.onAudioTrack(i, (AudioTrack) mediaStreamTrack);
                LiveDiagnostics.event(
                        "audioRecv", "peer=" + i + " Remote-Audio empfangen+aktiviert");
                return;
            }
        }
    }
}
