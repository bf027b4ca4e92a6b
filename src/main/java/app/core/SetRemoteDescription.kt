package app.core

import livekit.org.webrtc.SessionDescription

internal suspend fun PeerTransport.setRemoteDescription(sessionDescription: SessionDescription, expectedOfferId: Int): OperationResult {
    val pendingCandidates = pendingIceCandidates
    val connection = peerConnection
    // Read before the await, so a newer offer created meanwhile does not affect this check.
    val observedOfferId = offerCounter.get()

    // An answer to an offer older than the latest one is dropped.
    if (
        sessionDescription.type == SessionDescription.Type.ANSWER &&
        observedOfferId > 0 &&
        expectedOfferId > 0 &&
        observedOfferId > expectedOfferId
    ) {
        return OperationError("Old offer, ignoring. Expected: $observedOfferId, actual: $expectedOfferId")
    }

    val observer = SdpResultObserver()
    connection.setRemoteDescription(observer, sessionDescription)
    val result = observer.await()
    // Candidates queued while the remote description was missing can be added now.
    if (result is OperationSuccess) {
        // On failure the queue is kept and the flag stays set.
        for (candidate in pendingCandidates) {
            connection.addIceCandidate(candidate)
        }
        pendingCandidates.clear()
        awaitingRemoteDescription = false
    }
    return result
}
