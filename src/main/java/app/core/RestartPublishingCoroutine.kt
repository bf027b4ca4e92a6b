package app.core

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by LiveVideoManager.restartPublishing: the local camera track is unpublished and
 * published again, then the effect processor is attached to the new track (CameraRampJob's late
 * camera start does that part).
 */
class RestartPublishingCoroutine(
    private val manager: LiveVideoManager,
    // The continuation slot of the compiled lambda (the launching coroutine supplies its own) and
    // the defaults mask of its call.
    completion: Continuation<*>?,
    defaults: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val room = manager.room ?: return
        try {
            room.localParticipant.setCameraEnabled(false)
        } catch (e: Throwable) {
            Log.e("FT_LK", "restartPublishing: Kamera aus FAIL: " + e.message)
            return
        }
        // The new track has no processor yet.
        manager.effectAttached = false
        CameraRampJob(manager).enableLateCamera(manager)
    }
}
