/*
 * Runs a scheduled background check that fetches version.json asynchronously and ends the job
 * through a LinkCallback. The nested receiver schedules the job again after a reboot or an app
 * update.
 */
package me.velrator.friendstime

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.core.HttpClientProvider2
import app.core.LinkCallback
import app.core.StringBuilders
import app.core.TaskDispatcher
import app.core.ZipRecentsUtil

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Hintergrundprüfung auf Updates; NeustartEmpfaenger richtet den Auftrag nach Neustart neu ein.
 */
class UpdateHintergrundJob : JobService() {

    /**
     * Returning true keeps the job open until the LinkCallback is invoked. This covers both the
     * early exit and the network callback.
     */
    override fun onStartJob(parameter: JobParameters?): Boolean {
        return try {
            val kontext = applicationContext
            val fertig = LinkCallback(this, parameter, 27)
            val client: OkHttpClient
            try {
                client = HttpClientProvider2.instance.getDefaultClient(kontext)
            } catch (_: Throwable) {
                // ohne Client ist keine Prüfung möglich — Arbeit sauber schließen
                fertig.invoke()
                // The job is ended through the LinkCallback before returning, so the system isn't
                // left waiting.
                return true
            }
            val anfrage = Request.Builder().url("https://app.example/downloads/version.json").get().build()
            // The request runs asynchronously. TaskDispatcher receives the callback and the client
            // to finish the job when the answer arrives.
            client.newCall(anfrage).enqueue(TaskDispatcher(kontext, fertig, client, 19))
            true
        } catch (e: Throwable) {
            StringBuilders.logWarning("Hintergrundpruefung fehlgeschlagen: ", e.message, "UpdateHintergrund")
            // Returning false tells the system that no work is still pending.
            false
        }
    }

    /**
     * Returning true asks the system to reschedule the job after it is stopped.
     */
    override fun onStopJob(p: JobParameters?): Boolean = true

    /** Nötigenfalls den Update-Auftrag neu einrichten: nach Neustart oder App-Aktualisierung. */
    class NeustartEmpfaenger : BroadcastReceiver() {
        override fun onReceive(kontext: Context, absicht: Intent) {
            val aktion = absicht.action ?: return
            // Other actions are ignored, and a scheduling error is swallowed.
            if (aktion == Intent.ACTION_BOOT_COMPLETED || aktion == Intent.ACTION_MY_PACKAGE_REPLACED) {
                try { ZipRecentsUtil.scheduleUpdateJob(kontext.applicationContext) }
                catch (_: Throwable) {}
            }
        }
    }
}
