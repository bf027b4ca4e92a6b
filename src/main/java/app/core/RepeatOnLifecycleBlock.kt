package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

/**
 * Maps the current subscriber count to sharing commands: START while there are
 * subscribers, otherwise STOP followed by STOP_AND_RESET_REPLAY_CACHE.
 */
internal class RepeatOnLifecycleBlock(
    private val strategy: SharingStrategy,
) : suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    override suspend fun invoke(downstream: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        if (subscriptionCount > 0) {
            downstream.emit(SharingCommand.START)
            return
        }
        delay(0L)
        downstream.emit(SharingCommand.STOP)
        // Long.MAX_VALUE ms is practically forever, so the replay cache reset follows STOP only if
        // this call keeps running that long.
        delay(Long.MAX_VALUE)
        downstream.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
