/*
 * Delivers a reply typed into a chat notification, off the main thread: it initializes
 * E2EEManager, makes sure a connection exists for mId, sends replyText as a sealed reply, then
 * updates the notification according to the send status. The outcome is handled before the
 * receiver is released. The last steps cancel the finishTask posted on handler and run it
 * directly, so the broadcast work ends right after the notification is updated.
 */
package app.core

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.core.app.NotificationCompat
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import me.velrator.friendstime.AppNetwork
import me.velrator.friendstime.E2EEManager
import me.velrator.friendstime.NotificationActionReceiver
import me.velrator.friendstime.R

/**
 * Background Runnable that handles notification action replies.
 */
internal class NotificationActionTask(
    private val context: Context,
    private val mId: Int,
    private val replyText: String,
    private val recordReply: Boolean,
    receiver: NotificationActionReceiver,
    private val replyKey: String,
    private val chatNotificationId: Int,
    private val handler: Handler,
    private val finishTask: ReceiverFinishTask
) : Runnable {
    override fun run() {
        val ctx = context
        val mId = mId
        val replyText = replyText
        val recordReply = recordReply
        val replyKey = replyKey
        val chatNotificationId = chatNotificationId
        val handler = handler
        val finishTask = finishTask

        var result: ResultError? = null

        // A failure in E2EEManager.init is ignored, so the send below is still attempted.
        try { E2EEManager.init(ctx) } catch (t: Throwable) {}

        try {
            // Ensure a connection exists for this id, waiting at most 20 seconds
            if (AppNetwork.findConnection(mId) == null) {
                // The latch has one count, which the connect callback releases; await returns then
                // or after 20 seconds, whichever comes first. An interrupt also ends the wait, and
                // the send runs in every case.
                val latch = CountDownLatch(1)
                AppNetwork.connect(ctx, mId, {
                    runCatching { latch.countDown() }
                })
                try { latch.await(20, TimeUnit.SECONDS) } catch (e: InterruptedException) {}
            }

            // Send the reply as a sealed message
            val sealedResult = AppNetwork.sendSealedReply(ctx, mId, replyText)
            // If anything above throws, result stays null and falls to the else branch below.
            result = sealedResult.status as ResultError?
        } catch (t: Throwable) {
            Log.e("NotifAction", "sealed reply: ", t)
        }

        // Handle results BEFORE finishing task
        when (result) {
            // SENT either cancels the chat notification or, when text notifications are on,
            // replaces it under the same id with a silent confirmation that removes itself after
            // 15,000 ms.
            ResultError.SENT -> {
                if (recordReply) NotificationActionReceiver.storeReply(ctx, replyKey, replyText)
                val appCtx = ctx.applicationContext
                try {
                    val isTxt = NotificationCache.isTextNotificationEnabled(appCtx)
                    if (!isTxt) {
                        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(chatNotificationId)
                    } else {
                        val notification = NotificationCompat.Builder(appCtx, "ft_chat")
                            .setSmallIcon(R.drawable.ic_tile)
                            .setContentTitle(appCtx.getString(R.string.app_name))
                            .setContentText("✓ $replyText")
                            .setOnlyAlertOnce(true).setSilent(true).setAutoCancel(true)
                            .setTimeoutAfter(15_000).build()
                        (appCtx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(chatNotificationId, notification)
                    }
                } catch (t: Throwable) {}
            }
            ResultError.QUEUED -> {
                if (recordReply) NotificationActionReceiver.storeReply(ctx, replyKey, replyText)
                NotificationActionReceiver.dismissNotification(chatNotificationId, ctx)
                // QUEUED keeps the reply and still dismisses the notification; reportReplyResult
                // gets false here, whereas the failure branch passes true.
                NotificationActionReceiver.reportReplyResult(ctx, mId, false)
            }
            else -> {
                NotificationActionReceiver.dismissNotification(chatNotificationId, ctx)
                NotificationActionReceiver.reportReplyResult(ctx, mId, true)
            }
        }

        // Finish broadcast receiver task
        handler.removeCallbacks(finishTask)
        // Removing the posted callback first keeps finishTask from running a second time from
        // handler.
        finishTask.run()
    }
}
