package app.core

class CameraRampJob {

    suspend fun enableLateCamera(owner: LiveVideoManager) {
        val room = owner.room ?: return
        val source = PermissionType.CAMERA
        try {
            room.participant.setSourceEnabled(source, true, null)
        } catch (error: Throwable) {
            Logging.logError("late camera enable FAIL: ", error.message, "FT_LK")
            // Polling is skipped when enabling fails.
            return
        }
        // Poll up to 15 times for the published camera track
        for (i in 0..14) {
            val pub = room.participant.publicationFor(source)
            val track = pub?.track() as? RemoteVideoTrack
            if (track != null) {
                LiveVideoManager.attachEffectProcessor(owner, track)
                runCatching { owner.stateListener?.onPacketReceived(track) }
                return
            }
            // Fifteen tries at 300 ms each give up after about 4.5 seconds with no processor
            // attached.
            CoroutineUtils.delayCoroutine(300L)
        }
    }

    suspend fun runRamp(steps: List<Int>, owner: LiveVideoManager) {
        var isFirst = true
        for (step in steps) {
            // Stopping while throttled ends the ramp without the completion message
            if (owner.throttled) return
            if (!isFirst) {
                // The first step applies at once, so three steps finish after about 8 seconds.
                CoroutineUtils.delayCoroutine(4000L)
            }
            isFirst = false
            // Checked again because throttling can begin during the 4-second wait.
            if (owner.throttled) return
            owner.maxBitrate = step
            runCatching {
                owner.room?.participant?.publishOptions?.primaryTarget =
                    LiveVideoManager.buildSenderParams(owner, step, owner.maxFramerate)
            }
            runCatching {
                LiveVideoManager.applyVideoQuality(owner, step, owner.maxFramerate)
            }
        }
        runCatching { owner.eventLogger?.invoke("rampe fertig " + owner.describeQuality()) }
    }
}
