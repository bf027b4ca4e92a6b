package me.velrator.friendstime

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import app.core.BooleanHolder
import app.core.DelayedRunnable
import app.core.LiveLocationStats
import app.core.UiActionTask2
import ft.ErrorTask

/**
 * Empfängt das Abschalten des GPS-Hinweises, den Wecker-Tick des Live-Standortdienstes sowie
 * Neustart, App-Aktualisierung und expliziten Neustart-Wunsch, nach denen der Dienst
 * wiederhergestellt wird.
 */
class LiveLocationResumeReceiver : BroadcastReceiver() {
    companion object {
        /** Read by the shared callbacks (UiActionTask2 4 and 5). */
        const val NONE = 0
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or missing action is ignored.
        val action = intent?.action ?: return
        // „Nicht erneut fragen": dauerhaft merken und die Hinweis-Benachrichtigung entfernen.
        if (action == "me.velrator.friendstime.action.LIVE_LOC_GPSHINT_OFF") {
            val app = context.applicationContext
            app.getSharedPreferences("ft_live_acc", Context.MODE_PRIVATE)
                .edit().putBoolean("gps_hint_off", true).apply()
            try {
                val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                // Only cancels a notification posted with this same id and no tag.
                nm?.cancel(4957)
            } catch (_: Throwable) {}
        } else if (action == "me.velrator.friendstime.action.LIVE_LOC_TICK") {
            // Nur einen vorhandenen, aktiven Dienst wecken; nie neu starten.
            try {
                // With no running instance nothing happens; a tick never starts the service.
                val svc = LiveLocationService.instance
                if (svc != null) {
                    val tick = svc.tickRunnable
                    if (svc.serviceActive) {
                        LiveLocationStats.alarmCount.incrementAndGet()
                        // The 20 s timeout releases the lock automatically if it is not released
                        // explicitly.
                        try { val l = svc.cpuWakeLock; if (l != null) l.acquire(20_000L) else svc.acquireWakeLock() } catch (_: Throwable) {}
                        // Removes a pending posted tick so it does not run again right after this
                        // direct run.
                        svc.handler.removeCallbacks(tick)
                        tick.run()
                    }
                }
            } catch (_: Throwable) {}
        } else if (action == Intent.ACTION_MY_PACKAGE_REPLACED
            || action == Intent.ACTION_BOOT_COMPLETED
            || action == "me.velrator.friendstime.action.LIVE_LOC_RESTART") {
            // Asynchron auf dem Hauptlooper abarbeiten; der Broadcast bleibt per goAsync offen.
            val pending = try { goAsync() } catch (_: Throwable) { null }
            val finished = BooleanHolder()
            val guard = UiActionTask2(finished, pending, 4)
            val handler = Handler(Looper.getMainLooper())
            // The guard runs after 8000 ms as a fallback; it is also handed to the task posted
            // below.
            handler.postDelayed(DelayedRunnable(guard, 0), 8000L)   // Absicherung nach 8 s
            handler.post(ErrorTask(context, action, guard, handler, 26))
        }
    }
}
