package app.core

import io.livekit.android.room.track.Track
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The camera stats poll of a live session (LiveCameraListener.onConnected launches it as block 4 on
 * the LiveVideoManager's scope): every five seconds it reads the WebRTC stats of the local camera
 * track and hands the outbound video summary line to [second].
 * The other blocks of this merged class were copied kotlinx.coroutines / LiveKit SDK internals
 * whose callers (ChannelBase, RoomDataObserver) are left out of the build.
 */
class MultiStepCoroutine(
    private val first: Any?,
    private val second: Any?,
    // The continuation slot of the compiled lambda (the launching coroutine supplies its own) and
    // the block number (4, the only block).
    completion: Continuation<*>?,
    caseId: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = pollCameraStats()

    // Polls the camera track stats every five seconds and reports the outbound video summary.
    private suspend fun pollCameraStats(): Nothing {
        val service = first as LiveVideoManager
        val onReport = second as ValueTransform
        // Keeps the previous sample of each outbound stream, so each report gives the deltas.
        val summary = CallbackDispatcher13(1)
        while (true) {
            // The delay comes first, so the first report arrives at least five seconds after
            // start, and it is where cancellation takes effect.
            delay(5_000L)
            try {
                // A missing room, participant, publication or track just skips this tick.
                val track = service.room?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track ?: continue
                val report = track.getRTCStats() ?: continue
                val list = ArrayList<RtcStatsEntry>()
                for (stats in report.statsMap.values) {
                    list.add(RtcStatsEntry(stats.id, stats.type, stats.timestampUs, stats.members))
                }
                // The target frame rate of the summary is the session's current frame rate cap.
                val m = summary.buildOutboundVideoReport(list, service.maxFramerate) ?: continue
                onReport.invoke(m.describe())
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed poll is retried on the next tick.
            }
        }
    }
}
