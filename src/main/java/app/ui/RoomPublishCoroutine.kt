/*
 * Wraps a repository publish as a suspend lambda for launching in a coroutine. The scope argument
 * is unused, and the call suspends in the caller's scope.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class RoomPublishCoroutine(
    val manager: RoomHolder,
    val source: PublishSource,
    val sourceName: String,
    val variant: Int // 0 = remote (with sourceName), otherwise local (without sourceName)
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> manager.remoteRepository.publish(source, sourceName)
            else -> manager.localRepository.publish(source)
        }
    }
}
