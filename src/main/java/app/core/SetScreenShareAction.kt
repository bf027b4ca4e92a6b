package app.core

import android.content.Intent
import android.util.Log

class SetScreenShareAction(
    val enable      : Boolean,
    val permData    : Intent?,
    val host        : LiveVideoManager
) {
    suspend fun run() {
        val source = PermissionType.SCREEN_SHARE
        runCatching {
            // Capture options are built only when enabling with permission data; disabling passes
            // null.
            val options = if (enable && permData != null) {
                ScreenCaptureIntent(permData)
            } else null
            // Without a room or local tracks the call returns quietly; any thrown error is logged,
            // not rethrown.
            val room = host.room ?: return
            val local         = room.localTracks ?: return
            local.setSourceEnabled(source, enable, options)
        }.onFailure { Log.e("FT_LK", "setScreenShare($enable) fail: ${it.message}", it) }
    }
}
