/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * io.livekit.android.room.participant.LocalParticipant, the local side of a Room.
 * Publishing to the LiveKit server can't be had here: this stand-in only keeps which local
 * tracks (camera, microphone, screen share) are switched on, and the screen-capture permission
 * data, with no server answers: a track counts as published only once the server confirms it,
 * so no publication is ever listed here. Only the members the app's code calls. Not part of the
 * app's own sources.
 */
package io.livekit.android.room.participant;

import android.content.Intent;
import io.livekit.android.room.track.LocalTrackPublication;
import io.livekit.android.room.track.Track;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalParticipant {
    private volatile boolean cameraEnabled;
    private volatile boolean microphoneEnabled;
    private volatile boolean screenShareEnabled;
    private volatile Intent screenCaptureData;
    /** The published local tracks by source (filled by the server's publish answers only). */
    private final Map<Track.Source, LocalTrackPublication> trackPublications = new ConcurrentHashMap<>();

    /** The published local track of that source, or null. */
    public LocalTrackPublication getTrackPublication(Track.Source source) {
        return this.trackPublications.get(source);
    }

    /** Switches the local camera track on or off; true when the flag now holds that value. */
    public boolean setCameraEnabled(boolean enabled) {
        this.cameraEnabled = enabled;
        return true;
    }

    /** Switches the local microphone track on or off. */
    public boolean setMicrophoneEnabled(boolean enabled) {
        this.microphoneEnabled = enabled;
        return true;
    }

    /**
     * Switches screen sharing on or off. Switching on needs the MediaProjection permission data
     * (the Intent of the capture request's result); without it the SDK throws, and so does this.
     */
    public boolean setScreenShareEnabled(boolean enabled, Intent mediaProjectionPermissionResultData) {
        if (enabled && mediaProjectionPermissionResultData == null) {
            throw new IllegalArgumentException("Media Projection permission result data is required to create a screen share track.");
        }
        this.screenShareEnabled = enabled;
        this.screenCaptureData = enabled ? mediaProjectionPermissionResultData : null;
        return true;
    }

    /**
     * Sends data to the other participants over the room's reliable data channel, as the SDK's
     * publishData. Without a server connection (never made here) there is no channel, and the
     * SDK's call fails the same way: it throws.
     */
    public void publishData(byte[] data) throws java.io.IOException {
        throw new java.io.IOException("not connected to a LiveKit room: data not sent");
    }

    /** Stops every local track, as the room does on disconnect. */
    public void cleanup() {
        this.cameraEnabled = false;
        this.microphoneEnabled = false;
        this.screenShareEnabled = false;
        this.screenCaptureData = null;
        this.trackPublications.clear();
    }
}
