package app.core

import android.util.Log
import io.livekit.android.room.track.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Launched on the LiveVideoManager's scope: with [steps] it ramps the send bitrate up step by step
 * (LiveVideoManager.startQualityMonitor); without, it switches the camera on late and attaches the
 * effect processor once the camera track is published (OrgMeetingAction).
 */
class CameraRampJob private constructor(
    private val owner: LiveVideoManager,
    private val steps: List<Int>?
) : suspend (CoroutineScope) -> Unit {

    constructor(steps: List<Int>, owner: LiveVideoManager) : this(owner, steps)

    constructor(owner: LiveVideoManager) : this(owner, null)

    override suspend fun invoke(scope: CoroutineScope) {
        if (steps != null) {
            runRamp(steps, owner)
        } else {
            enableLateCamera(owner)
        }
    }

    suspend fun enableLateCamera(owner: LiveVideoManager) {
        val room = owner.room ?: return
        try {
            room.localParticipant.setCameraEnabled(true)
        } catch (error: Throwable) {
            Log.e("FT_LK", "late camera enable FAIL: " + error.message)
            // Polling is skipped when enabling fails.
            return
        }
        // Poll up to 15 times for the published camera track
        for (i in 0..14) {
            val pub = room.localParticipant.getTrackPublication(Track.Source.CAMERA)
            val track = pub?.track as? RemoteVideoTrack
            if (track != null) {
                LiveVideoManager.attachEffectProcessor(owner, track)
                runCatching { owner.stateListener?.onPacketReceived(track) }
                return
            }
            // Fifteen tries at 300 ms each give up after about 4.5 seconds with no processor
            // attached.
            delay(300L)
        }
    }

    suspend fun runRamp(steps: List<Int>, owner: LiveVideoManager) {
        var isFirst = true
        for (step in steps) {
            // Stopping while throttled ends the ramp without the completion message
            if (owner.throttled) return
            if (!isFirst) {
                // The first step applies at once, so three steps finish after about 8 seconds.
                delay(4000L)
            }
            isFirst = false
            // Checked again because throttling can begin during the 4-second wait.
            if (owner.throttled) return
            owner.maxBitrate = step
            runCatching {
                // The new params replace the room's primary target (the video publish defaults).
                if (owner.room != null) {
                    owner.publishDefaults.primaryTarget =
                        LiveVideoManager.buildSenderParams(owner, step, owner.maxFramerate)
                }
            }
            runCatching {
                LiveVideoManager.applyVideoQuality(owner, step, owner.maxFramerate)
            }
        }
        runCatching { owner.eventLogger?.invoke("rampe fertig " + owner.describeQuality()) }
    }
}
