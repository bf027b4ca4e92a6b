package app.ui;

import java.util.Set;

import app.core.LiveParticipant;
import app.core.TrackInfo;
import org.webrtc.VideoTrack;

/**
 * Events of a LiveKit room session. Every method has an empty default, so a screen's listener
 * overrides only the events it shows.
 */
public interface LiveKitListener {
    default void onConnected() {
    }

    default void onError(String message) {
    }

    default void onStatus(String status) {
    }

    default void onConnectionState(String state) {
    }

    default void onParticipants(Set identities) {
    }

    default void onActiveSpeakers(Set speakers) {
    }

    default void onParticipantConnected(String participant, String name) {
    }

    default void onParticipantJoined(String identity, String name, TrackInfo track) {
    }

    default void onParticipantLeft(String participant) {
    }

    default void onParticipantMeta(int value, String participant) {
    }

    default void onMuteChanged(String identity, boolean muted) {
    }

    default void onCamMuted(String participant, boolean muted) {
    }

    default void onSpeakerChanged(String identity) {
    }

    default void onLocalTrack(TrackInfo track) {
    }

    default void onLocalVideo(VideoTrack track) {
    }

    default void onRemoteVideo(String participant, String trackId, VideoTrack track) {
    }

    default void onTrackSubscribed(LiveParticipant track) {
    }

    default void onChatMessage(String senderIdentity, String text) {
    }

    default void onMessage(String from) {
    }

    default void onData(String participant, String data) {
    }

    default void onDataReceived(String topic, String payload, LiveParticipant from) {
    }
}
