/*
 * Runs a started service that puts the call notification in the foreground. The notification is
 * built from intent extras, with the call status passed as a CallState ordinal. The companion's
 * instance field tracks the live service between onCreate and onDestroy. On API 30 and later,
 * several foreground-service type masks are tried in turn, and the service stops itself if none is
 * accepted.
 */
package me.velrator.friendstime

import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import app.core.ApiCompat
import app.core.CallNotifications
import app.core.CallState

/**
 * Vordergrund-Dienst für einen laufenden Anruf, der die
 * Anruf-Benachrichtigung anzeigt.
 */
class CallForegroundService : Service() {

    override fun onCreate() {
        super.onCreate()
        // Publishes the running service through the companion field.
        instance = this
    }

    override fun onDestroy() {
        // Clears the field only if it still points here, so a newer instance is not wiped.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without an intent there are no extras to build a notification from.
        if (intent == null) { stopSelf(); return START_NOT_STICKY }
        val room     = intent.getStringExtra("ft_cfs_room") ?: ""
        val callType = intent.getStringExtra("ft_cfs_type") ?: "audio"
        val name     = intent.getStringExtra("ft_cfs_name") ?: ""
        val avatar   = intent.getStringExtra("ft_cfs_avatar")
        val callId   = intent.getIntExtra("ft_cfs_call_id", 0)
        val groupId  = intent.getIntExtra("ft_cfs_group_id", 0)
        val withCam  = intent.getBooleanExtra("ft_cfs_camera", false)
        // The status extra is an ordinal defaulting to 2; an out-of-range ordinal falls back to
        // CONNECTED.
        val status   = CallState.values()
            .getOrNull(intent.getIntExtra("ft_cfs_status", 2)) ?: CallState.CONNECTED

        try {
            val notif = CallNotifications.buildCallNotification(
                this, room, callType, name, avatar, status, callId, groupId
            )
            // Below API 30 no type mask is passed; id 88000 is the same id CallHangupReceiver
            // cancels.
            if (Build.VERSION.SDK_INT < 30) {
                startForeground(88000, notif)
                return START_NOT_STICKY
            }
            // Typkombinationen vom umfassendsten bis "nur Mikrofon" der Reihe
            // nach versuchen; ein abgelehnter Typ darf den Start nicht beenden.
            val basisTyp = if (withCam) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            } else {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            }
            // distinct drops repeats: without the camera the second and third masks are both
            // MICROPHONE, leaving two attempts.
            val typen = listOf(
                basisTyp or ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL,
                basisTyp,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            ).distinct()
            for (typ in typen) {
                try {
                    ApiCompat.startForegroundNotification(this, notif, typ)
                    return START_NOT_STICKY
                } catch (ignored: Throwable) { /* naechsten Typ versuchen */ }
            }
        } catch (ignored: Throwable) {
        }
        // Start fehlgeschlagen -> Dienst beenden
        foregroundStatus = 0
        // Reached when building the notification fails or every mask is rejected; START_NOT_STICKY
        // keeps the system from restarting it.
        stopSelf()
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField @Volatile var instance: CallForegroundService? = null
        @Volatile var foregroundStatus = 0
    }

}
