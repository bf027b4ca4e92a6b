/*
 * Callback contract for a voice channel connection. Implementers must supply onConnected,
 * onDisconnected, onFailure3 and onMessageReceived. The other eleven callbacks default to doing
 * nothing.
 */
package app.core;

import java.util.Set;

public interface VoiceChannelListener {
    void onConnected();

    void onDisconnected(String reason);

    void onFailure3(String error);

    default void onEventReceived(String type, String data) {}

    default void onChannelUpdated(String name, IncomingAudioTrack channel) {}

    default void onWarning(String message) {}

    void onMessageReceived(String userId, String userName, RemoteVideoTrack extra);

    default void onSignalReceived(String userId, String signalJson, IncomingAudioTrack channel) {}

    default void onPacketReceived(RemoteVideoTrack track) {}

    /**
     * User ids arrive as int here and in onUserStateChanged, but as String in onUserLeft,
     * onMuteChanged and onSignalReceived.
     */
    default void onUserJoined(int userId, String userName) {}

    default void onUserLeft(String userId, String userName) {}

    default void onUserStateChanged(int userId, String name, boolean muted) {}

    default void onMuteChanged(String userId, boolean isMuted) {}

    default void onStatusChanged(String message, String message2, boolean isPlaying) {}

    default void onParticipantsChanged(Set<String> participantIds) {}
}
