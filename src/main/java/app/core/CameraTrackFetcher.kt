package app.core

import android.util.Log

/**
 * Versucht bis zu 12× mit jeweils 400 ms Pause davor, den CAMERA-Track zu lesen.
 */
private class CameraTrackFetcher(
    private val source: CallRoom,
    private val sink: InCallVideoPlayer,
    private val fallbackTarget: VoiceChannelListener
) {

    companion object {
        private const val PollIntervalMs = 400L   // Pause vor jedem Versuch
        private const val MaxAttempts = 12         // Anzahl Versuche
    }

    /**
     * Versucht den CAMERA-Track des Locals bis zu [MaxAttempts]-mal zu lesen.
     * Bei Treffer: an [sink] und [fallbackTarget] uebergeben.
     * Bei komplettem Verfehlen nur Audio laufen lassen.
     */
    suspend fun awaitCameraTrack() {
        repeat(MaxAttempts) {
            // The wait comes before each read, so the first check happens at 400 ms. Giving up
            // takes 12 × 400 = 4800 ms.
            CoroutineUtils.delayCoroutine(PollIntervalMs)
            val cameraTrack = source.localParticipant
                .getTrackPublication(TrackSource.CAMERA)
                ?.track as? CameraTrack
            if (cameraTrack != null) {
                sink.attachEffectProcessor(cameraTrack)
                fallbackTarget.onPacketReceived(cameraTrack)
                // Stop polling after the first track found, so it is handed over only once.
                return
            }
        }
        // Failure is only logged and nothing is thrown, so the call continues with audio only.
        Log.e("FT_LK", "CAMERA-Track auch nach Nachfassen NICHT da -> nur Ton")
    }
}
