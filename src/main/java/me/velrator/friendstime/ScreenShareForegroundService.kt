/*
 * Foreground service that must run while the screen is captured (MediaProjection) for a call
 * (LiveKitCallActivity) or a live stream (LiveCameraActivity): they start it before handing the
 * capture to their engine and stop it when sharing ends. stopCallback is what the call screen
 * registers to turn sharing off when the service goes away (e.g. from the notification).
 */
package me.velrator.friendstime

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.core.FrameworkCompat

class ScreenShareForegroundService : Service() {
    companion object Holder {
        const val CHANNEL_ID = "ft_screen_share"
        const val NOTIFICATION_ID = 4721

        /** Set by the call screen when sharing starts; run once when the service stops. */
        @JvmField var stopCallback: app.core.LiveKitCallAction2? = null

        /** Read by the call screen's helpers before they stop the service (no state of its own). */
        @JvmField val Companion: app.ui.LiveKitCallAction? = null
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Bildschirm teilen", NotificationManager.IMPORTANCE_LOW))
        }
        val n: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(2131755008)
            .setContentTitle("Bildschirm wird geteilt")
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= 29) {
            FrameworkCompat.startScreenShareForeground(this, n)
        } else {
            startForeground(NOTIFICATION_ID, n)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        val cb = stopCallback
        stopCallback = null
        runCatching { cb?.invoke() }
        super.onDestroy()
    }
}
