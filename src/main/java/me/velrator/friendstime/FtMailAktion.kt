/*
 * Receiver of the two actions on the FT-Mail notification (built by MailClient.createPendingAction
 * from BackgroundTask2): FTMAIL_GELESEN marks the listed mails as read, FTMAIL_ARCHIV moves them to
 * the archive. The request runs off the main thread; the notification (id 51119) is removed once
 * the server took it.
 */
package me.velrator.friendstime

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.core.MailClient

class FtMailAktion : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val ids = intent.getStringArrayListExtra("ids")?.filter { it.isNotBlank() }.orEmpty()
        val (action, fields) = when (intent.action) {
            ACTION_READ -> "seen" to mapOf("seen" to "1")
            ACTION_ARCHIVE -> "move" to mapOf("folder" to "archive")
            else -> return
        }
        if (ids.isEmpty()) {
            NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
            return
        }
        val appCtx = context.applicationContext
        val pending = goAsync()
        Thread {
            try {
                if (MailClient.postMultipartSimple(appCtx, action, fields, mapOf("ids" to ids)).ok)
                    NotificationManagerCompat.from(appCtx).cancel(NOTIFICATION_ID)
            } catch (_: Throwable) {
            } finally {
                pending.finish()
            }
        }.start()
    }

    companion object {
        const val ACTION_READ = "me.velrator.friendstime.FTMAIL_GELESEN"
        const val ACTION_ARCHIVE = "me.velrator.friendstime.FTMAIL_ARCHIV"
        const val NOTIFICATION_ID = 51119
    }
}
