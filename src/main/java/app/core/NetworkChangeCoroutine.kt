package app.core

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by LiveVideoManager.onNetworkChanged once the network type changed while sending:
 * the live sender gets the current limits again (its bitrate floors depend on whether the network
 * is mobile), and the bitrate ramp starts over on the ladder of the new network.
 */
class NetworkChangeCoroutine(
    private val manager: LiveVideoManager,
    // The continuation slot of the compiled lambda; the launching coroutine supplies its own.
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throttling may have begun since the launch; then the throttle limits stay.
        if (manager.throttled || manager.room == null) return
        try {
            LiveVideoManager.applyVideoQuality(manager, manager.maxBitrate, manager.maxFramerate)
        } catch (e: Throwable) {
            Log.w("FT_LK", "netzwechsel: Limits nicht gesetzt: " + e.message)
        }
        LiveVideoManager.startQualityMonitor(manager)
    }
}
