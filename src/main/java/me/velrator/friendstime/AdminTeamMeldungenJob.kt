/*
 * Polls the server for admin team notification counts as a scheduled job and posts a single
 * notification when something new has arrived. onStartJob reads the session token, enqueues an
 * OkHttp call and returns true, so the job stays alive until finishJob calls jobFinished.
 * onStopJob cancels the call and sets stopped, which makes a late reply skip jobFinished.
 * handleResponse compares each item's max_id with the last value stored in shared preferences and
 * reports only increases. NeustartEmpfaenger schedules the job again after boot or an app update
 * when the stored team flag is set.
 */
package me.velrator.friendstime

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.core.AdminJobScheduler
import app.core.HttpClientProvider
import app.core.NotificationHelper2
import app.core.NamedCount
import app.core.SessionStore
import app.core.StringBuilders

import java.io.IOException

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class AdminTeamMeldungenJob : JobService() {
    companion object {
        /** Id of the periodic poll job (AdminJobScheduler). */
        const val JOB_ID = 88301

        /**
         * On API 26 and above this renames and re-describes an existing admin channel, or creates
         * one. Re-registering an existing channel updates its name and description but keeps the
         * importance the user chose. Errors are swallowed, and below API 26 nothing happens.
         */
        @JvmStatic
        fun ensureChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val channel = NotificationHelper2.getAdminChannel(manager)
                    if (channel != null) {
                        channel.name = context.getString(2131952000)
                        channel.description = context.getString(2131952001)
                        manager.createNotificationChannel(channel)
                        return
                    }
                    val created = NotificationHelper2.createAdminChannel(context.getString(2131952000))
                    created.description = context.getString(2131952001)
                    manager.createNotificationChannel(created)
                } catch (_: Throwable) {}
            }
        }
    }

    /**
     * Volatile because the OkHttp callbacks run on a worker thread while onStopJob runs on the
     * main thread.
     */
    @Volatile var activeCall: Call? = null
    @Volatile var stopped = false

    override fun onStartJob(params: JobParameters): Boolean {
        // Reset so that a stop from an earlier run cannot suppress this run's jobFinished.
        stopped = false
        val ctx = applicationContext
        val token: String? = try {
            SessionStore(ctx).getAuthToken()
        } catch (_: Throwable) {
            null
        }
        // Returning false tells the system no work is pending, so the job ends immediately.
        if (token.isNullOrBlank()) return false
        return try {
            val req = Request.Builder()
                .url("https://app-server.example/ajax/api_admin_me.php?action=notifications")
                .header("Authorization", "Bearer $token")
                .cacheControl(CacheControl.FORCE_NETWORK)
                .get()
                .build()
            // FORCE_NETWORK skips the HTTP cache, so counts always come from the server.
            val call = HttpClientProvider.getDefaultClient(ctx).newCall(req)
            activeCall = call
            // Both callbacks end in finishJob, so jobFinished is reached whether the request fails
            // or succeeds.
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    finishJob(params)
                }
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A body that is not valid JSON throws in JSONObject and is ignored; the
                        // finally block still closes the response and finishes the job.
                        response.body?.string()?.let { handleResponse(ctx, JSONObject(it)) }
                    } catch (_: Throwable) {
                    } finally {
                        try { response.close() } catch (_: Throwable) {}
                        finishJob(params)
                    }
                }
            })
            // true means the work continues asynchronously until jobFinished is called.
            true
        } catch (e: Throwable) {
            StringBuilders.logWarning("Start fehlgeschlagen: ", e.message, "AdminTeamMeldungen")
            false
        }
    }

    fun handleResponse(ctx: Context, obj: JSONObject) {
        // A reply counts as successful when either "success" or "ok" is true.
        if (!obj.optBoolean("success", false) && !obj.optBoolean("ok", false)) return
        val arr = obj.optJSONArray("items") ?: return
        if (arr.length() == 0) return
        val prefs = ctx.getSharedPreferences("ft_admin_meldungen_v1", Context.MODE_PRIVATE)
        val init = prefs.getBoolean("init", false)
        val events = ArrayList<NamedCount>()
        val ed = prefs.edit()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            val key = o.optString("key", "").trim()
            if (key.isEmpty()) continue
            val maxId = o.optLong("max_id", 0L)
            val count = o.optInt("count", 0)
            // Example: with 40 stored, max_id 45 and count 3 produce an event showing 3, while
            // max_id 45 with 45 stored produces none.
            val prev = prefs.getLong("stand_$key", 0L)
            // Beim ersten Lauf nur den Stand merken, nichts melden.
            if (init && maxId > prev && count > 0) {
                // The label falls back to key when it is missing or empty after cleanup, and is
                // capped at 60 characters; the icon is capped at 8.
                val label = o.optString("label", key).replace("\n", " ").trim().take(60).ifEmpty { key }
                val icon = o.optString("icon", "").replace("\n", " ").trim().take(8)
                events.add(NamedCount(icon, label, count))
            }
            // Every item's max_id is stored, even when no event was created for it.
            ed.putLong("stand_$key", maxId)
        }
        // init turns true after the first reply that contains items, so reporting starts from the
        // next run.
        ed.putBoolean("init", true).apply()
        if (events.isEmpty()) return
        try {
            ensureChannel(ctx)
        } catch (e: Throwable) {
            StringBuilders.logWarning("Meldung nicht angezeigt: ", e.message, "AdminTeamMeldungen")
            return
        }
        // Display stops when the runtime permission is missing on API 33+, when notifications are
        // off for the app, when the admin channel's importance is none, or on any exception. The
        // new stand values are already saved by then, so these events are not reported again.
        try {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 33 && ContextCompat.checkSelfPermission(ctx,
                    "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                return
            }
            if (!NotificationManagerCompat.from(ctx).areNotificationsEnabled()) return
            if (sdk >= 26) {
                val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationHelper2.getAdminChannel(manager)
                if (channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE) return
            }
        } catch (_: Throwable) {
            return
        }
        try {
            val title = ctx.getString(2131952003)
            // Example: five events give the first three as a comma-separated list plus the
            // extra-count string filled with 2. The expanded text lists all five with their
            // counts.
            val summary = events.take(3).joinToString(", ") { "${it.prefix} ${it.name}".trim() }
            val text = if (events.size > 3) summary + " " + ctx.getString(2131952002, events.size - 3) else summary
            val details = events.joinToString("\n") { "${it.prefix} ${it.name}: ${it.count}".trim() }
            val intent = Intent(ctx, AdminSchirmActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("admin_schirm_id", "team_inbox")
            // The fixed request code and notification id mean each new notification replaces the
            // previous one instead of stacking.
            val contentIntent = PendingIntent.getActivity(ctx, 88302, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // Sperrbildschirm zeigt nur den Titel.
            val publicVersion = NotificationCompat.Builder(ctx, "friendstime_admin_team")
                .setSmallIcon(2131755008)
                .setContentTitle(title)
                .build()
            val notification = NotificationCompat.Builder(ctx, "friendstime_admin_team")
                .setSmallIcon(2131755008)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(details))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPublicVersion(publicVersion)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build()
            (ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(88302, notification)
        } catch (e: Throwable) {
            StringBuilders.logWarning("Meldung nicht angezeigt: ", e.message, "AdminTeamMeldungen")
        }
    }

    /**
     * jobFinished is skipped after onStopJob, since the system has already stopped the job. false
     * asks for no reschedule of this run.
     */
    fun finishJob(params: JobParameters) {
        activeCall = null
        if (stopped) return
        try { jobFinished(params, false) } catch (_: Throwable) {}
    }

    /**
     * false asks the system not to retry the interrupted run.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        stopped = true
        try { activeCall?.cancel() } catch (_: Throwable) {}
        activeCall = null
        return false
    }

    /**
     * Schedules the job again only when the stored "team" flag is true; any error is ignored.
     */
    class NeustartEmpfaenger : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null && (action == "android.intent.action.BOOT_COMPLETED"
                        || action == "android.intent.action.MY_PACKAGE_REPLACED")) {
                try {
                    if (context.getSharedPreferences("ft_admin_rechte_v1", Context.MODE_PRIVATE).getBoolean("team", false)) {
                        AdminJobScheduler.schedule(context.applicationContext)
                    }
                } catch (_: Throwable) {}
            }
        }
    }

}
