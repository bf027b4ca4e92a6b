/*
 * Suspends while collecting one of room's two flows and discards every value collected.
 */
package app.core

import io.livekit.android.room.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect

class RoomCollectLambda(private val room: a, private val mode: Int) {
    suspend fun invoke(scope: CoroutineScope) {
        // Mode 0 collects q, and any other value, including negative ones, collects r.
        when (mode) {
            0 -> room.q.collect()
            else -> room.r.collect()
        }
    }
}
