package app.core

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by LiveVideoManager.sendEvent: sends the event payload (a JSON string) to the other
 * participants of the room as data. A missing room does nothing; a failed send is logged.
 */
class SendEventCoroutine(
    private val manager: LiveVideoManager,
    private val payload: String,
    // The continuation slot of the compiled lambda (the launching coroutine supplies its own) and
    // the defaults mask of its call.
    completion: Continuation<*>?,
    defaults: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val participant = manager.room?.localParticipant ?: return
        try {
            participant.publishData(payload.toByteArray(Charsets.UTF_8))
        } catch (e: Throwable) {
            Log.e("FT_LK", "sendEvent FAIL: " + e.message)
        }
    }
}
