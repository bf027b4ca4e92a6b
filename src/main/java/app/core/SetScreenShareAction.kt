package app.core

import android.content.Intent
import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Starts or stops sharing the screen; starting needs the MediaProjection permission data.
 */
class SetScreenShareAction(
    val enable      : Boolean,
    val permData    : Intent?,
    val host        : LiveVideoManager
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            // The permission data goes along only when enabling; disabling passes null.
            val options = if (enable) permData else null
            // Without a room or local participant the call returns quietly; any thrown error is
            // logged, not rethrown.
            val room = host.room ?: return
            val local = room.localParticipant ?: return
            local.setScreenShareEnabled(enable, options)
        }.onFailure { Log.e("FT_LK", "setScreenShare($enable) fail: ${it.message}", it) }
    }
}
