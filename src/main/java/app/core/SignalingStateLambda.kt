package app.core

import livekit.org.webrtc.PeerConnection

// Signaling state of the room's transport, or null when there is none.
internal suspend fun io.livekit.android.room.a.fetchSignalingState():
        PeerConnection.SignalingState? {
    // When s is null, this returns null without suspending.
    val s = this.s ?: return null
    return s.awaitSignalingState()
}
