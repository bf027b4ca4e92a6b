package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Turns the local camera or microphone on or off depending on force. Kind 1 switches the camera,
 * every other kind the microphone (LiveVideoManager.setCameraEnabled passes 1,
 * setMicrophoneEnabled 0).
 */
class PermissionCheckCoroutine(
    private val owner: LiveVideoManager,
    private val force: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Without a room or a local participant nothing happens, and any failure of the call
            // is swallowed.
            val participant = owner.room?.localParticipant ?: return
            if (kind == 1) {
                participant.setCameraEnabled(force)
            } else {
                participant.setMicrophoneEnabled(force)
            }
        } catch (_: Throwable) {
        }
    }
}
