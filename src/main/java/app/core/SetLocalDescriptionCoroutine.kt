/*
 * Sets a local session description on the holder's peer connection, then suspends until the
 * SuspendObserver reports that the set finished, and returns that result.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import livekit.org.webrtc.SessionDescription

class SetLocalDescriptionCoroutine(
    private val kind: Int,
    private val wrapper: PeerConnectionHolder,
    private val description: SessionDescription
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val observer = SuspendObserver()
        wrapper.peerConnection.setLocalDescription(observer, description)
        return observer.awaitSet()
    }
}
