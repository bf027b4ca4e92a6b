/*
 * Wraps a RoomConnectors call as a suspend lambda so it can be launched in any coroutine. The
 * scope argument is not used.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope

class RoomConnectCoroutine(
    val manager: RoomHolder,
    val room: io.livekit.android.room.a,
    val variant: Int // 0 = connect, otherwise connectAlt
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> RoomConnectors.connect(manager, room)
            else -> RoomConnectors.connectAlt(manager, room)
        }
    }
}
