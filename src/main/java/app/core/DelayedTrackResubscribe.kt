package app.core

import livekit.org.webrtc.MediaStreamTrack
import livekit.org.webrtc.RtpReceiver

// Ritenta l'aggiunta della traccia dopo una breve attesa, con un tentativo in meno.
class DelayedTrackResubscribe(
    val publisher : ta5,
    val track     : MediaStreamTrack,
    val trackId   : String,
    val participant: TrackContext,
    val receiver  : RtpReceiver,
    val enabled   : Boolean,
    val retries   : Int
) {
    suspend fun run() {
        // Waits 150 ms before retrying.
        AppUtils5.delayCoroutine(150L)
        // Passes one fewer retry, so 3 becomes 2 on each round.
        publisher.k(track, trackId, participant, receiver, enabled, retries - 1)
    }
}
