/*
 * Background FT-Mail sync: FtMailActivity's settings schedule Arbeiter as the periodic work
 * "ft_mail_sync" (every 3 h, unmetered network, charging). It runs MailSync's prefetch for the
 * inbox and waits until it has finished.
 */
package me.velrator.friendstime

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.core.MailSync

object FtMailSync {

    /** How many inbox mails a background run prefetches for offline reading. */
    private const val PREFETCH = 25
    private const val MAX_WAIT_MS = 9 * 60 * 1000L

    class Arbeiter(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            if (!MailSync.enabled) return Result.success()
            return try {
                MailSync.enqueueSync(listOf("inbox"), PREFETCH, applicationContext)
                val until = System.currentTimeMillis() + MAX_WAIT_MS
                while (MailSync.running.get() && System.currentTimeMillis() < until && !isStopped) Thread.sleep(1000)
                Result.success()
            } catch (e: Exception) {
                Result.retry()
            }
        }
    }
}
