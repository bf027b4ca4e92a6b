/*
 * Handles the actions on the app's notifications: liking a post, accepting or rejecting a call,
 * replying inline to a chat, opening patch notes and marking a thread read. Every broadcast that
 * carries a notif_id first drops that conversation's cached state and cancels its notification,
 * except a quick reply, which keeps the notification until the send ends. Paths that call goAsync
 * finish the pending result from a request callback, or through a ReceiverFinishTask posted on the
 * main looper 8 seconds later as a fallback. Quick replies are first kept as drafts under "u<id>"
 * or "g<id>" keys with storeIfAbsent, and removeStoredValueIfMatches clears that text again.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import app.core.AppHelpers2
import app.core.AppHelpers5
import app.core.ChatDefaults
import app.core.DeepLinkRouter

import app.core.DrawableFactory
import app.core.HttpClientProvider
import app.core.LatchCallback
import app.core.NotifTarget
import app.core.NotificationActionTask
import app.core.NotificationCache
import app.core.NotificationChannels
import app.core.NotificationReplyTask
import app.core.PushNotifier
import app.core.ReceiverFinishTask
import app.core.RequestUtils
import app.core.ResponseCallback
import app.core.ResultHolder2
import app.core.StringHolder
import app.core.MessageApi
import app.core.ReplyOptions
import app.core.ValueTransform
import app.core.SentMessage
import app.core.ErrorInfo2
import app.core.SessionManager
import app.core.TaskDispatcher
import okhttp3.FormBody
import okhttp3.Request
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class NotificationActionReceiver : BroadcastReceiver() {

    /**
     * notif_id defaults to -1, which means no notification; cancelNotification and
     * showOrCancelNotification ignore that same value.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val notifId = intent.getIntExtra("notif_id", -1)
        // A quick reply is left out here so its notification stays up while the reply is sent; the
        // send's outcome later updates or cancels it.
        if (notifId != -1 && intent.action != "me.velrator.friendstime.ACTION_QUICK_REPLY") {
            if (intent.action == "me.velrator.friendstime.ACTION_MARK_READ" || intent.action == "me.velrator.friendstime.ACTION_VERGESSEN") {
                NotificationCache.clearConversation(notifId)
            }
            // ACTION_VERGESSEN stops after clearing the cached conversation, so it neither cancels
            // the notification here nor reaches the when below.
            if (intent.action == "me.velrator.friendstime.ACTION_VERGESSEN") return
            // Cancelling can throw; the exception is swallowed so the action itself still runs.
            try { (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notifId) } catch (_: Exception) {}
        }
        when (intent.action) {
            "me.velrator.friendstime.ACTION_LIKE_POST" -> {
                val postId = intent.getIntExtra("post_id", 0)
                // A missing or non-positive post_id ends the broadcast before goAsync, so there is
                // no pending result to finish.
                if (postId <= 0) return
                val pendingResult = goAsync()
                val token = DrawableFactory.readAuthToken(context)
                // Without a token no request is made, so the pending result is finished at once
                // instead of waiting for the fallback.
                if (token == null) { finishResult(pendingResult); return }
                val body = AppHelpers2.buildFormBody(postId, FormBody.Builder(), "post_id", "action_type", "like")
                // executeRequestWithTimeout posts the 8-second fallback before it enqueues the
                // call, so the receiver is finished even if the server never answers.
                executeRequestWithTimeout(this, context,
                    DrawableFactory.buildBearerRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_feed.php?action=like"), "Authorization", body),
                    "like", pendingResult)
            }
            "me.velrator.friendstime.ACTION_ACCEPT_CALL" -> {
                // Without room_id nothing starts; call_type falls back to "audio".
                val roomId = intent.getStringExtra("room_id") ?: return
                val callType = intent.getStringExtra("call_type") ?: "audio"
                // A receiver's context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed;
                // is_caller false with auto_accept true opens the call screen as the answering
                // side.
                context.startActivity(Intent(context, LiveKitCallActivity::class.java).apply {
                    putExtra("room_id", roomId); putExtra("call_type", callType)
                    putExtra("is_caller", false); putExtra("auto_accept", true)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                })
            }
            "me.velrator.friendstime.ACTION_REJECT_CALL" -> {
                // call_id defaults to 0 and, unlike post_id, is sent without a range check.
                val callId = intent.getIntExtra("call_id", 0)
                val pendingResult = goAsync()
                val token = DrawableFactory.readAuthToken(context)
                if (token == null) { finishResult(pendingResult); return }
                val body = DrawableFactory.addIdField(callId, FormBody.Builder(), "call_id")
                val rejectRequest = DrawableFactory.buildBearerRequest(
                    "Bearer ", token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_live.php?action=reject_call"), "Authorization", body
                )
                executeRequestWithTimeout(this, context, rejectRequest, "reject_call", pendingResult)
            }
            "me.velrator.friendstime.ACTION_QUICK_REPLY" -> {
                val remoteInput = RemoteInput.getResultsFromIntent(intent)
                // A missing remote input or text returns before goAsync; the text is trimmed, so "
                // hi " is sent as "hi".
                val replyText = remoteInput?.getCharSequence("ft_remote_reply")?.toString()?.let { it.trim().toString() } ?: return
                val userId = intent.getIntExtra("user_id", 0)
                val groupId = intent.getIntExtra("group_id", 0)
                if (replyText.isBlank()) return

                // A positive group_id wins over user_id; otherwise a positive user_id with
                // "sealed" true takes the sealed path and any other positive user_id the direct
                // path. With both ids zero nothing is sent.
                if (groupId > 0) {
                    val isEncrypted = intent.getBooleanExtra("gruppe_verschl", false)
                    val pendingResult = goAsync()
                    // The application context is used because the work goes on in another thread
                    // after onReceive has returned.
                    val appContext = context.applicationContext
                    val token = SessionManager(appContext).getAuthToken()
                    // No token means no send: the chat notification and its cached state are
                    // removed and the receiver finishes.
                    if (token == null) { cancelNotification(notifId, appContext); finishResult(pendingResult); return }
                    val finished = AtomicBoolean(false)
                    val handler = Handler(Looper.getMainLooper())
                    val finishRunnable = ReceiverFinishTask(finished, this, pendingResult, 3)
                    // Fallback: finish the receiver after 8 seconds at the latest
                    if (pendingResult != null) handler.postDelayed(finishRunnable, 8000L)

                    val key = "g$groupId"
                    // storeIfAbsent saves the reply under a key such as "g7" only if no draft is
                    // there yet; the returned flag tells the task whether that draft is its own.
                    val stored = storeIfAbsent(appContext, key, replyText)

                    // The send runs on its own thread, which is handed the handler and the finish
                    // runnable along with the notification id.
                    Thread(NotificationReplyTask(appContext, token, this, groupId, isEncrypted, stored, key, replyText, notifId, handler, finishRunnable), "ft-group-reply").start()
                } else if (userId > 0 && intent.getBooleanExtra("sealed", false)) {
                    val pendingResult = goAsync()
                    val ctx = context.applicationContext
                    val finished = AtomicBoolean(false)
                    val handler = Handler(Looper.getMainLooper())
                    val finishRunnable = ReceiverFinishTask(finished, this, pendingResult, 1)
                    if (pendingResult != null) handler.postDelayed(finishRunnable, 8000L)

                    val key = "u$userId"
                    val stored = storeIfAbsent(ctx, key, replyText)

                    Thread(NotificationActionTask(ctx, userId, replyText, stored, this, key, notifId, handler, finishRunnable), "ft-sealed-reply").start()
                } else if (userId > 0) {
                    val pendingResult = goAsync()
                    val context1 = context.applicationContext
                    val token = SessionManager(context1).getAuthToken()
                    if (token == null) { cancelNotification(notifId, context1); finishResult(pendingResult); return }
                    val finished = AtomicBoolean(false)
                    val handler = Handler(Looper.getMainLooper())
                    val finishRunnable = ReceiverFinishTask(finished, this, pendingResult, 2)
                    if (pendingResult != null) handler.postDelayed(finishRunnable, 8000L)
                    // Both callbacks share one finish step around the single finish runnable, so
                    // success and failure share one finish path.
                    val deferredFinish = { handler.removeCallbacks(finishRunnable); finishRunnable.run() }

                    // Inside this branch userId is positive, so the key is always "u<userId>",
                    // e.g. "u42".
                    val key = if (userId > 0) "u$userId" else null
                    // stored is true only when this reply created the draft, so resultCallback
                    // does not delete a draft the user had typed before.
                    val stored = storeIfAbsent(context1, key, replyText)

                    // A failed send drops the reply notification, posts the not-sent notice (its
                    // text says whether a retry may help) and finishes.
                    val failureCallback = { retryable: Boolean ->
                        cancelNotification(notifId, context1)
                        showErrorNotification(context1, userId, retryable)
                        deferredFinish()
                    }
                    // A sent reply clears the text this reply stored and shows the reply in the
                    // conversation's notification, then finishes.
                    val resultCallback = {
                        if (stored) removeStoredValueIfMatches(context1, key, replyText)
                        showOrCancelNotification(context1, notifId, replyText)
                        deferredFinish()
                    }
                    try {
                        // PqSendHelper reports back through the ValueTransform with a single
                        // result object.
                        Thread({
                            PqSendHelper.sendInBackground(
                                context1, MessageApi(token), userId, replyText, ReplyOptions(null, 0, 0, 0, 8), null,
                                ValueTransform { result ->
                                    if (result is SentMessage) resultCallback()
                                    else failureCallback(!(result is ErrorInfo2 && (result.hybridRequired || result.peerUpdate)))
                                    Unit
                                }
                            )
                        }, "ft-quick-reply").start()
                    } catch (_: Throwable) {
                        // If the thread cannot be created or started, the reply is reported as not
                        // sent but retryable, and the receiver finishes at once.
                        failureCallback.invoke(true)
                    }
                }
            }
            "me.velrator.friendstime.ACTION_OPEN_UPDATE" -> {
                // No goAsync is needed because nothing runs after the activity starts;
                // from_notification marks where the screen was opened from.
                context.startActivity(Intent(context, PatchnotesActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("from_notification", true)
                })
            }
            "me.velrator.friendstime.ACTION_MARK_READ" -> {
                // Apart from the cache clear and cancel at the top, the server is told only for a
                // positive user_id and a non-blank token; otherwise the broadcast ends without
                // goAsync.
                val peerId = intent.getIntExtra("user_id", 0)
                val token = DrawableFactory.readAuthToken(context)
                if (peerId > 0 && token != null && !token.isBlank()) {
                    val pr = goAsync()
                    try {
                        // The receiver finishes once the server answered or the request failed.
                        RequestUtils.enqueue(
                            RequestUtils.buildRequest("https://app.example/ajax/api_messages.php?action=mark_thread_as_read", token, "POST",
                                FormBody.Builder().add("with_user_id", peerId.toString()).build()),
                            object : okhttp3.Callback {
                                override fun onFailure(call: okhttp3.Call, e: java.io.IOException) = finishResult(pr)
                                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                                    // The response is closed without reading its body, which
                                    // releases the connection.
                                    response.close()
                                    finishResult(pr)
                                }
                            })
                    } catch (_: Throwable) { finishResult(pr) }
                }
            }
        }
    }

    companion object {

        // ── General helpers ─────────────────────────────────────────────────

        @JvmStatic
        fun showErrorNotification(context: Context, notifId: Int, isRetryable: Boolean) {
            // The direct path passes userId as notifId, so the notice opens that conversation.
            // isRetryable picks one of two string resources, and that text fills the body, the
            // expanded text and the fallback toast.
            val userMsg = if (isRetryable)
                context.getString(R.string.notif_reply_retry_msg)
            else
                context.getString(R.string.notif_reply_failed_msg)
            try {
                NotificationChannels.createChannels(context)
                val openIntent = DeepLinkRouter.buildNotificationIntent(context, NotifTarget("message", notifId, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, null, false, 0))
                // The id comes from a string that contains notifId, so each conversation has one
                // error notification and request code; a second failure replaces the first, with
                // FLAG_UPDATE_CURRENT refreshing its intent.
                val uniqueId = "ft_qr_nicht_gesendet_$notifId".hashCode()
                val pi = PendingIntent.getActivity(context, uniqueId, openIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                val notification = NotificationCompat.Builder(context, "ft_chat")
                    .setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(context.getString(R.string.notif_reply_error_title))
                    .setContentText(userMsg)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(userMsg))
                    .setCategory(NotificationCompat.CATEGORY_ERROR).setAutoCancel(true).setOnlyAlertOnce(true).setContentIntent(pi)
                    .build()
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(uniqueId, notification)
            } catch (_: Throwable) {
                // If anything above throws, the text is shown as a toast instead, posted to the
                // main looper because the caller may be a background thread.
                Handler(Looper.getMainLooper()).post { android.widget.Toast.makeText(context, userMsg, android.widget.Toast.LENGTH_LONG).show() }
            }
        }

        /** Show/update existing message notification, or cancel it when preference is disabled. */
        @JvmStatic
        fun showOrCancelNotification(context: Context, notifId: Int, msg: String?) {
            if (notifId == -1) return
            // With text notifications disabled the notification is removed rather than updated
            // with the reply.
            if (!NotificationCache.isTextNotificationEnabled(context)) {
                cancelNotification(notifId, context); return
            }
            // appendOwnReply adds the sent text to the existing notification; a false result or
            // any throw cancels it instead, and a null msg is passed as an empty string.
            val updated = try { PushNotifier(context).appendOwnReply(notifId, msg.orEmpty()) } catch (_: Throwable) { false }
            if (!updated) cancelNotification(notifId, context)
        }

        /**
         * After a sealed reply went out or was queued: the text this reply stored under [key]
         * is cleared again (see removeStoredValueIfMatches).
         */
        @JvmStatic
        fun storeReply(context: Context, key: String?, value: String) =
            removeStoredValueIfMatches(context, key, value)

        /** Removes the chat notification the reply came from (see cancelNotification). */
        @JvmStatic
        fun dismissNotification(notifId: Int, context: Context) = cancelNotification(notifId, context)

        /** Tells the user a reply to [peerId] was not sent (see showErrorNotification). */
        @JvmStatic
        fun reportReplyResult(context: Context, peerId: Int, isRetryable: Boolean) =
            showErrorNotification(context, peerId, isRetryable)

        /** Cancel notification and clear states. */
        @JvmStatic
        fun cancelNotification(notifId: Int, context: Context) {
            if (notifId == -1) return
            // The cached state is cleared before the cancel, so it is dropped even if the cancel
            // throws.
            NotificationCache.clearConversation(notifId)
            try { (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notifId) } catch (_: Throwable) {}
        }

        /** Markers that Java callers read (Kotlin's class-init marker); always 0. */
        @JvmField val UNSET_ID = 0
        @JvmField val INIT_MARKER = 0

        /** The same as finishResult, under the name the finish tasks call. */
        @JvmStatic
        fun finishPendingResult(pendingResult: BroadcastReceiver.PendingResult?) = finishResult(pendingResult)

        /** Finish PendingResult safely. */
        @JvmStatic
        fun finishResult(pendingResult: BroadcastReceiver.PendingResult?) {
            if (pendingResult != null) {
                // finish throws if the result was already finished; that is swallowed, so a late
                // second call does no harm.
                try { pendingResult.finish() } catch (_: Throwable) {}
            }
        }

        /** Run an asynchronous operation and wait up to 30 seconds for its value; null on failure or timeout. */
        @JvmStatic
        fun runBlockingWithTimeout(operation: (LatchCallback) -> Unit): Any? {
            // The holder's value is returned only when await sees the latch reach zero within 30
            // seconds, which depends on the LatchCallback counting it down.
            val latch = CountDownLatch(1)
            val result = StringHolder()
            try {
                operation(LatchCallback(result, latch, 0))
            } catch (_: Throwable) {
                // An operation that throws while starting yields null at once, without waiting.
                return null
            }
            try {
                if (latch.await(30, TimeUnit.SECONDS)) return result.value
            } catch (_: InterruptedException) {
            }
            // A timeout or an interrupt during the wait both end here with null.
            return null
        }

        /** Execute OkHttp request and automatically finish() the receiver after a maximum of 8 seconds. */
        @JvmStatic
        fun executeRequestWithTimeout(
            receiver: NotificationActionReceiver, context: Context, request: Request, tag: String, pendingResult: BroadcastReceiver.PendingResult?
        ) {
            val finished = AtomicBoolean(false)
            val handler = Handler(Looper.getMainLooper())
            val finishRunnable = ReceiverFinishTask(finished, receiver, pendingResult, 0)
            // Without a pending result no fallback is posted.
            if (pendingResult != null) handler.postDelayed(finishRunnable, 8000L)
            try {
                HttpClientProvider.getClient(context).newCall(request).enqueue(TaskDispatcher(tag, handler, finishRunnable, 4))
            } catch (_: Throwable) {
                // If the call cannot be created or enqueued, the fallback is removed and the
                // finish runs now, so the receiver is not held for the full 8 seconds.
                handler.removeCallbacks(finishRunnable); finishRunnable.run()
            }
        }

        /** Remove the stored value for key if it still equals the trimmed value. */
        @JvmStatic
        fun removeStoredValueIfMatches(context: Context, key: String?, value: String) {
            if (key == null) return
            try {
                // The stored draft is compared with the trimmed value, so a stored "hi" matches "
                // hi " and is removed; a draft the user has changed since no longer matches and is
                // kept.
                if (ChatDefaults.loadDraft(context, key) == value.trim().toString() && key.isNotEmpty()) {
                    ChatDefaults.preferences(context).edit().remove(key).apply()
                }
            } catch (_: Throwable) {}
        }

        /** Store the value under key only if nothing is stored there yet; returns whether it was stored. */
        @JvmStatic
        fun storeIfAbsent(context: Context, key: String?, value: String): Boolean {
            try {
                // An existing non-empty draft is kept and false is returned; a null key or any
                // exception also returns false.
                if (key != null && ChatDefaults.loadDraft(context, key).isEmpty()) {
                    ChatDefaults.saveDraft(context, key, value)
                    return true
                }
            } catch (_: Throwable) {}
            return false
        }
    }
}
