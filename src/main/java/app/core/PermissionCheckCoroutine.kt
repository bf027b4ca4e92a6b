package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Turns the local camera or microphone on or off depending on force.
 */
class PermissionCheckCoroutine(
    private val owner: LiveVideoManager,
    private val force: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 0 switches the camera, every other kind the microphone.
        val source = if (kind == 0) PermissionType.CAMERA else PermissionType.MICROPHONE
        try {
            // Without a room or a local participant nothing happens, and any failure of the call
            // is swallowed.
            val participant = owner.room?.localParticipant ?: return
            participant.setTrackEnabled(source, force, null)
        } catch (_: Throwable) {
        }
    }
}
