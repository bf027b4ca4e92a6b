package app.core

import livekit.org.webrtc.PeerConnection

/**
 * Liest den aktuellen SignalingState; `null`, solange kein Transport
 * vorhanden ist.
 */
internal suspend fun io.livekit.android.room.a.loadSignalingState(): PeerConnection.SignalingState? {
    // s is read once into a local, so the null check and the call use the same object.
    val transport = this.s ?: return null
    return transport.getSignalingState()
}
