/*
 * Sends a reply typed into a chat notification, running as a Runnable that blocks its thread until
 * it is done. It first prepares the group's E2EE state, turning the callback into a blocking wait
 * with a latch. Then it either encrypts and forwards the text, or sends it plain when the keys
 * can't be used and groupOnly is false. On success it updates the original notification; on
 * failure it cancels it and posts an error notification that opens the group. Either way it ends
 * by removing the callback from the handler and running it directly, so a delayed post of it can't
 * run it a second time.
 */
package app.core

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Handler
import androidx.core.app.NotificationCompat
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.GroupE2EE
import me.velrator.friendstime.NotificationActionReceiver
import me.velrator.friendstime.R

class NotificationReplyTask(
    private val context: Context,
    private val chatId: String,
    receiver: NotificationActionReceiver,
    private val groupId: Int,
    private val groupOnly: Boolean,
    private val dismissFirst: Boolean,
    private val notificationTag: String,
    private val replyText: String,
    private val notificationId: Int,
    private val handler: Handler,
    private val callback: ReceiverFinishTask,
) : Runnable {
    override fun run() {
        try {
            // Init errors are ignored here; any later step that fails because of them is caught by
            // the outer catch.
            E2EEManager.init(context)
        } catch (_: Throwable) {}
        var ok = false
        try {
            val msgApi = MessageApi(chatId)
            val corrId = RequestUtils.newUuidNoDashes()
            // Yields null when preparing throws, doesn't call back within 20 seconds, or the wait
            // is interrupted; otherwise it yields whatever state the callback delivered.
            val keysReady = run {
                val done = CountDownLatch(1)
                var gz: GroupE2EE.Zustand? = null
                try {
                    GroupE2EE.vorbereiten(context, groupId) { s ->
                        gz = s
                        done.countDown()
                    }
                } catch (_: Throwable) {
                    return@run null
                }
                try {
                    // await returns false on timeout, which is treated like a failed preparation.
                    if (!done.await(20L, TimeUnit.SECONDS)) return@run null
                } catch (_: InterruptedException) {
                    return@run null
                }
                gz
            }
            // Encrypted reply when the group's keys allow it, plain reply otherwise
            if (keysReady != null && keysReady.schemaOk && keysReady.sendenErlaubt
                && keysReady.faehig) {
                // Null when encryption throws, doesn't call back within 30 seconds, is
                // interrupted, or the callback passes a null packet; in all these cases nothing is
                // sent and ok stays false.
                val packet = run {
                    val done = CountDownLatch(1)
                    var pk: GroupE2EE.Paket? = null
                    try {
                        GroupE2EE.verschluesseln(context, groupId, replyText) { p, _ ->
                            pk = p
                            done.countDown()
                        }
                    } catch (_: Throwable) {
                        return@run null
                    }
                    try {
                        if (!done.await(30L, TimeUnit.SECONDS)) return@run null
                    } catch (_: InterruptedException) {
                        return@run null
                    }
                    pk
                }
                if (packet != null) {
                    // Only a Number result above 0 counts as sent; a null or non-numeric result
                    // becomes 0. For example, a result of 1 gives true and 0 gives false.
                    ok = ((NotificationActionReceiver.runBlockingWithTimeout {
                        EpochKeyForwarder(msgApi, groupId, packet, corrId, 0).invoke(it) } as? Number)?.toInt() ?: 0) > 0
                    if (!ok) GroupE2EE.vergessen(groupId)
                }
            } else if (!groupOnly && keysReady != null) {
                ok = ((NotificationActionReceiver.runBlockingWithTimeout {
                    NotificationCallback(msgApi, replyText, groupId, corrId, 0).invoke(it) } as? Number)?.toInt() ?: 0) > 0
            }
        } catch (e: Throwable) {
            ViewUtils.logError("group reply failed: ", "NotifAction", e)
            ok = false
        }
        if (ok) {
            if (dismissFirst)
                // The stored value is removed only when it still matches this reply text.
                NotificationActionReceiver.removeStoredValueIfMatches(
                    context, notificationTag, replyText)
            NotificationActionReceiver.showOrCancelNotification(
                context, notificationId, replyText)
        } else {
            NotificationActionReceiver.cancelNotification(notificationId, context)
            val tapMsg = context.getString(R.string.notif_action_not_sent)
            try {
                // Channels are created first because the error notification below posts to the
                // "ft_chat" channel.
                NotificationChannels.createChannels(context)
                val gid = groupId
                val tapIntent = DeepLinkRouter.buildNotificationIntent(context,
                    NotifTarget("message", 0, 0, 0, gid, 0, 0, 0, 0, 0, 0, null, null, null, null, false, 0))
                // Hashing a string that contains the group id gives each group its own request
                // code, which also serves as the notification id. A repeated failure for the same
                // group therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT
                // refreshes its intent.
                val tapReqCode = ("ft_qr_nicht_gesendet_g$gid").hashCode()
                val pendingTap = PendingIntent.getActivity(context, tapReqCode, tapIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                val n = NotificationCompat.Builder(context, "ft_chat")
                    .setSmallIcon(R.drawable.ic_notification_monochrome)
                    .setContentTitle(context.getString(R.string.notif_not_sent_title))
                    .setContentText(tapMsg)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(tapMsg))
                    .setCategory(NotificationCompat.CATEGORY_ERROR)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingTap)
                    .build()
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                nm.notify(tapReqCode, n)
            } catch (_: Throwable) {}
        }
        // Removing the callback before running it keeps a delayed post of the same task from
        // firing after this run.
        handler.removeCallbacks(callback)
        callback.run()
    }
}
