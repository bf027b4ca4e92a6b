package app.ui;

import java.util.Set;

import app.core.CallParticipant;
import io.livekit.android.room.Room;

/**
 * Events of a voice/video room connection (the listener that TaggedCallback implements for
 * LiveKitCallActivity). Participants and tracks are named by their string ids.
 */
public interface d93 {
    void onSpeakersChanged(Set<String> speakers);

    void onConnectionState(String state);

    void onTrackSubscribed(String participantId, CallParticipant participant);

    void onParticipantStatus(int value, String participantId, boolean flag);

    void onStreamAvailability(String streamId, boolean available);

    void onNotice(int count, String message);

    /** The room's connection state (the SDK's Room.State) changed. */
    void onSessionState(Room.State state);

    void onConnectionError(String message);

    void onTrackPublished(String participantId, String trackId, CallParticipant participant);

    void onTrackUnsubscribed(String participantId, String trackId);

    /** A participant's video track arrived: its tile is shown and the track attached (ft.ErrorTask 23). */
    void onSessionUpdate(String participantId, String name, app.core.RemoteVideoTrack track);

    void onConnected();

    void onMuteChanged(String participantId, String source, boolean muted);

    void onTrackRemoved(String participantId, String trackId);

    void onStreamEnded(String streamId);
}
