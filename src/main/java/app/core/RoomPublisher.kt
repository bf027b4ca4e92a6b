package app.core

import android.util.Log
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Launched by LiveVideoManager.connect: joins the LiveKit room at [serverUrl] with [token], keeps
 * it as the manager's room, routes the audio and publishes the local microphone and, when
 * [publishCamera] is set, the camera; then tells [listener]. A failed join is reported through
 * onFailure3 and leaves the manager without a room.
 */
class RoomPublisher(
    private val manager: LiveVideoManager,
    private val serverUrl: String,
    private val token: String,
    // Connect already used it for the network probe and the audio-route lock.
    isViewer: Boolean,
    private val listener: VoiceChannelListener?,
    private val publishCamera: Boolean,
    // Asked at publish time whether the camera is still wanted (null: wanted).
    private val cameraWanted: Action?,
    // Asked at publish time whether the microphone is wanted (null: wanted).
    private val microphoneWanted: Action?,
    // The explicit audio-route flag; connect already read it to lock or free the route.
    audioRouteFlag: Boolean?,
    // The continuation slot of the compiled lambda; the launching coroutine supplies its own.
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val room = io.livekit.android.room.Room()
        manager.room = room
        try {
            room.connect(serverUrl, token)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The failed room is dropped so that later calls see no room.
            manager.room = null
            Log.e("FT_LK", "connect FAIL: " + e.message)
            runCatching { listener?.onFailure3(e.message ?: e.toString()) }
            return
        }
        // routeAudio itself does nothing while the route is locked.
        runCatching { manager.routeAudio() }
        try {
            val microphone = microphoneWanted?.invoke() as? Boolean ?: true
            room.localParticipant.setMicrophoneEnabled(microphone)
            val camera = publishCamera && (cameraWanted?.invoke() as? Boolean ?: true)
            if (camera) {
                room.localParticipant.setCameraEnabled(true)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Log.e("FT_LK", "publish FAIL: " + e.message)
        }
        runCatching { listener?.onConnected() }
    }
}
