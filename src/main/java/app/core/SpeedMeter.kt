package app.core

import android.os.Handler
import android.os.Looper

internal class SpeedMeter(@JvmField val owner: ResponseCallback3) {
    private var bytesSinceSample = 0L
    // Read on the main thread by TaskRunner kind 21, which hands it to the owner's bitrate limiter.
    @JvmField var smoothedSpeed = 0L
    private var lastSampleTime = System.currentTimeMillis()

    suspend fun recordBytes(byteCount: Long) {
        bytesSinceSample += byteCount
        val elapsed = System.currentTimeMillis() - lastSampleTime
        if (elapsed >= 1000L) {
            val instantSpeed = (bytesSinceSample / (elapsed / 1000f)).toLong()
            if (smoothedSpeed == 0L) smoothedSpeed = instantSpeed
            // Glättung mit Faktor 1: übernimmt den aktuellen Messwert
            smoothedSpeed = (1f * (instantSpeed - smoothedSpeed) + smoothedSpeed).toLong()
            // TaskRunner kind 21 reports the speed to the owner on the main thread.
            val report = TaskRunner(21, this)
            Handler(Looper.getMainLooper()).post { report.invoke() }
            lastSampleTime = System.currentTimeMillis()
            bytesSinceSample = 0L
        }
    }
}
