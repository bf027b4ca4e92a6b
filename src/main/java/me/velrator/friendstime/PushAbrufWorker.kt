/*
 * WorkManager worker that keeps push delivery set up in the background. It prepares push and reads
 * the stored push record, and it returns early when an immediate-push session is already active
 * for the matching own view. Otherwise it registers with the push client, starts the
 * immediate-push service if that is enabled and not yet running, and refreshes the configuration.
 * Every exception is swallowed, and the result is always success.
 */
package me.velrator.friendstime

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.AppUtils5
import app.core.AppUtils6
import app.core.ConfigLoader
import app.core.PushClient

class PushAbrufWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): ListenableWorker.Result {
        val context = applicationContext
        try {
            AppUtils5.setupPush(context)
            val acc = ConfigLoader.getPushRecord(context)

            // passende Eigenansicht bereits aktiv -> ueberspringen
            if (acc != null
                && AppUtils6.sofortPushActive
                && acc.art == "eigen"
                && AppUtils6.pendingRoomId == acc.topic
            ) {
                // Skipping here also skips push registration, the service start and the config
                // refresh for this run.
                return ListenableWorker.Result.success()
            }

            try {
                PushClient.register(context)
            } catch (e: Throwable) {
                // Fehler ignorieren
            }

            // Sofort-Push-Dienst starten, wenn aktiviert und noch nicht laufend
            if (AppUtils6.isSofortPushEnabled(context) && !AppUtils6.sofortPushRunning) {
                AppUtils6.startSofortPushService(context)
            }

            ConfigLoader.refresh(context, false)
        } catch (th: Throwable) {
            // nie werfen
        }
        // Returning success even after a caught exception means WorkManager never schedules a
        // retry for a failed run.
        return ListenableWorker.Result.success()
    }
}
