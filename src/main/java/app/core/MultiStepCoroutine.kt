package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport
import livekit.org.webrtc.RtpReceiver
import livekit.org.webrtc.RtpSender

/**
 * Suspend blocks for flow collection, channel sends, camera stats polling and peer connection work;
 * [caseId] selects the block that runs.
 */
@OptIn(InternalCoroutinesApi::class)
class MultiStepCoroutine(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
    private val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * This constructor leaves receiver null, so it suits only the cases that don't read receiver,
     * or cases 7 and 8, which accept a null holder.
     */
    constructor(first: Any?, second: Any?, caseId: Int) : this(null, first, second, caseId)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?): Any? = when (caseId) {
        0 -> runCase0(value as CoroutineScope)
        1 -> runCase1()
        2 -> runCase2(value as FlowCollector<Any?>)
        3 -> runCase3(receiver as CallRoom)
        4 -> runCase4()
        5 -> runCase5()
        6 -> runCase6(value as CoroutineScope)
        7 -> runCase7(
            receiver as PeerConnectionHolder?,
            first as RTCStatsCollectorCallback,
            second as RtpSender,
        )
        8 -> runCase8(
            receiver as PeerConnectionHolder?,
            first as RTCStatsCollectorCallback,
            second as RtpReceiver,
        )
        9 -> runCase9(receiver as io.livekit.android.room.a)
        else -> runCaseDefault(value as CoroutineScope)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runCase0(scope: CoroutineScope): Unit {
        val collector = first as FlowCollector<Any?>
        // emitAll consumes the produced channel until it closes, and the producer runs in the
        // given scope.
        val channel = (second as ChannelFlow<Any?>).produceImpl(scope)
        collector.emitAll(channel)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runCase1(): Any {
        val channel = first as SendChannel<Any?>
        // A failed send is returned as a closed ChannelResult that carries its exception, not
        // rethrown.
        val result = runCatching { channel.send(second) }
        return if (result.isSuccess) {
            ChannelResult.success(Unit)
        } else {
            ChannelResult.closed<Unit>(result.exceptionOrNull())
        }
    }

    private suspend fun runCase2(collector: FlowCollector<Any?>): Unit {
        coroutineScope(ScopedEmitBlock(first, second, collector, null, 0))
    }

    private suspend fun runCase3(room: CallRoom): Nothing {
        val events = room.state.eventSource as EventStream
        // The Nothing return type means this collect never returns normally; only cancellation or
        // an exception ends it.
        events.flow.collect(VoiceChannelListener(first, second, room, 1))
    }

    // Polls the camera track stats every five seconds and reports the outbound video summary.
    @Suppress("UNCHECKED_CAST")
    private suspend fun runCase4(): Nothing {
        val service = first as StringUtils
        val onReport = second as (Any?) -> Any?
        val summary = EncodeSummary(1)
        while (true) {
            // The delay comes first, so the first report arrives at least five seconds after
            // start, and it is where cancellation takes effect.
            delay(5_000L)
            try {
                // A missing room, member, publication or track just skips this tick.
                val track = service.room?.localMember?.findPublication(TrackSource.CAMERA)?.track() ?: continue
                val report = track.rtcStats() ?: continue
                val list = report.statsMap.values.map { stats ->
                    RoomStateEntry(stats.type, stats.id, stats.timestampUs, stats.members)
                }
                val m = summary.buildOutboundVideoReport(list, service.statsTag) ?: continue
                onReport.invoke(m.describe())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // A failed poll is retried on the next tick.
            }
        }
    }

    private suspend fun runCase5(): Unit {
        val recorder = (receiver as LocalMember).metricsRecorder
        val key = (first as RecordSource).recordKey()
        recorder.record(key, second as RecordEntry)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runCase6(scope: CoroutineScope): Any? {
        // Once the holder is closed the block is not run and the result is null.
        if ((first as PeerConnectionHolder).closed.get()) return null
        return (second as suspend (CoroutineScope) -> Any?).invoke(scope)
    }

    // Delivers an empty report when no peer connection is available.
    private suspend fun runCase7(
        holder: PeerConnectionHolder?,
        callback: RTCStatsCollectorCallback,
        sender: RtpSender,
    ): Unit {
        val result = holder?.withPeerConnection(StatsRequest(sender, callback, null, 0))
        // A null from withPeerConnection itself also falls through to the empty report, so the
        // callback is still called.
        if (result == null) {
            callback.onStatsDelivered(RTCStatsReport(0L, emptyMap()))
        }
    }

    // Delivers an empty report when no peer connection is available.
    private suspend fun runCase8(
        holder: PeerConnectionHolder?,
        callback: RTCStatsCollectorCallback,
        receiver: RtpReceiver,
    ): Unit {
        val result = holder?.withPeerConnection(StatsRequest(receiver, callback, null, 1))
        if (result == null) {
            callback.onStatsDelivered(RTCStatsReport(0L, emptyMap()))
        }
    }

    private suspend fun runCase9(engine: io.livekit.android.room.a): Any? {
        val holder = engine.t ?: return null
        return holder.withPeerConnection(StatsRequest(first, second, null, 2))
    }

    private suspend fun runCaseDefault(scope: CoroutineScope): Any? {
        val owner = first as StringUtils0
        // The task is started before the signal fires and awaited only afterwards, so fire() never
        // waits for the task to finish.
        val deferred = scope.async(Dispatchers.Main.immediate, block = MainThreadTask(second, owner, null, 1))
        StartSignal.of((owner.host as HostState).target).fire()
        return deferred.await()
    }
}
