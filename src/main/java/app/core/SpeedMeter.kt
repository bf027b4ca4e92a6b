package app.core

internal class SpeedMeter(private val pipe: ResponseCallback3) {
    private var bytesSinceSample = 0L
    private var smoothedSpeed = 0L
    private var lastSampleTime = System.currentTimeMillis()

    suspend fun recordBytes(byteCount: Long) {
        bytesSinceSample += byteCount
        val elapsed = System.currentTimeMillis() - lastSampleTime
        if (elapsed >= 1000L) {
            val instantSpeed = (bytesSinceSample / (elapsed / 1000f)).toLong()
            if (smoothedSpeed == 0L) smoothedSpeed = instantSpeed
            // Glättung mit Faktor 1: übernimmt den aktuellen Messwert
            smoothedSpeed = (1f * (instantSpeed - smoothedSpeed) + smoothedSpeed).toLong()
            onMainThread { pipe.onSpeed(smoothedSpeed) }
            lastSampleTime = System.currentTimeMillis()
            bytesSinceSample = 0L
        }
    }
}
